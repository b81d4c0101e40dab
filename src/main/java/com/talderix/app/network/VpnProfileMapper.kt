/*
 * Maps a backend VpnProfileResponse onto the runtime VpnProfile by copying each field under the
 * same name.
 */
package com.talderix.app.network

import com.talderix.app.vpn.VpnProfile

// Convert backend DTO into runtime VpnProfile.
fun VpnProfileResponse.toVpnProfile(): VpnProfile {
    // Named arguments tie each value to its field name, so reordering either constructor cannot
    // silently swap same-typed strings.
    return VpnProfile(
        serverId = serverId,
        server = server,
        port = port,
        uuid = uuid,
        protocol = protocol,
        transport = transport,
        wsPath = wsPath,
        packetEncoding = packetEncoding,
        publicKey = publicKey,
        shortId = shortId,
        serverName = serverName,
        fingerprint = fingerprint,
        flow = flow,
        tlsEnabled = tlsEnabled,
    )
}
