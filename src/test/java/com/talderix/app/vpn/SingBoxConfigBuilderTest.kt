/*
 * Builds sing-box JSON from a VpnProfile with SingBoxConfigBuilder.build and reads it back with
 * org.json. The tests check the TUN inbound, the VLESS outbound and the route rules, and that
 * invalid profiles throw IllegalArgumentException. The base profile is VLESS over WebSocket
 * without TLS, and each variant is made from it with copy().
 */
package com.talderix.app.vpn

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingBoxConfigBuilderTest {
    private val profile = VpnProfile(
        serverId = "de-1", server = "203.0.113.7", port = 443, uuid = "u-1",
        protocol = "vless", transport = "ws", wsPath = "/game", packetEncoding = "",
    )

    @Test
    fun buildsTunAndVlessConfigFromProfile() {
        val config = JSONObject(SingBoxConfigBuilder.build(profile))
        val tun = config.getJSONArray("inbounds").getJSONObject(0)
        assertEquals("tun", tun.getString("type"))
        // The server's own address is taken out of the TUN route as a /32, so traffic to the
        // server itself does not enter the tunnel.
        assertEquals("203.0.113.7/32", tun.getJSONArray("route_exclude_address").getString(0))
        val proxy = config.getJSONArray("outbounds").getJSONObject(0)
        assertEquals("vless", proxy.getString("type"))
        assertEquals(443, proxy.getInt("server_port"))
        // The profile's empty packetEncoding still yields xudp.
        assertEquals("xudp", proxy.getString("packet_encoding"))
        assertEquals("/game", proxy.getJSONObject("transport").getString("path"))
        assertFalse(proxy.has("tls"))
        // With russianDirectEnabled left off, no domain_suffix rule appears anywhere in the
        // config.
        assertFalse(config.toString().contains("domain_suffix"))
    }

    @Test
    fun russianDirectRoutesRussianDomainsDirectAndTlsNeedsName() {
        val config = JSONObject(SingBoxConfigBuilder.build(profile.copy(tlsEnabled = true, serverName = "vpn.example"), russianDirectEnabled = true))
        // The direct rule is the third rule, at index 2.
        val direct = config.getJSONObject("route").getJSONArray("rules").getJSONObject(2)
        assertEquals("[\".ru\",\".su\",\".xn--p1ai\"]", direct.getJSONArray("domain_suffix").toString())
        assertEquals("direct", direct.getString("outbound"))
        assertEquals("vpn.example", config.getJSONArray("outbounds").getJSONObject(0).getJSONObject("tls").getString("server_name"))
        // TLS without a serverName is rejected.
        assertThrows(IllegalArgumentException::class.java) { SingBoxConfigBuilder.build(profile.copy(tlsEnabled = true)) }
    }

    @Test
    fun rejectsBadProfiles() {
        // Each copy breaks one field: an unsupported protocol or transport, a blank server, a port
        // above 65535, an empty uuid, or a path without a leading slash.
        listOf(
            profile.copy(protocol = "vmess"), profile.copy(transport = "grpc"), profile.copy(server = " "),
            profile.copy(port = 70000), profile.copy(uuid = ""), profile.copy(wsPath = "game"),
        ).forEach { bad ->
            assertThrows(IllegalArgumentException::class.java) { SingBoxConfigBuilder.build(bad) }
        }
    }
}
