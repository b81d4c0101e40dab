/*
 * Holds one server's connection settings; SingBoxConfigBuilder reads the protocol, transport,
 * host, port, UUID, path, packet encoding and TLS fields.
 */
package com.talderix.app.vpn

data class VpnProfile(
    val serverId: String,
    val server: String,
    val port: Int,
    val uuid: String,
    val protocol: String,
    val transport: String,
    val wsPath: String,
    val packetEncoding: String,
    val publicKey: String = "",
    val shortId: String = "",
    val serverName: String = "",
    val fingerprint: String = "",
    val flow: String = "",
    val tlsEnabled: Boolean = false,
)
