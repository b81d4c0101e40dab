/*
 * Builds sing-box JSON configuration text for one VLESS server: a local mixed inbound on port
 * 2080, the proxy outbound and a direct outbound. build makes a REALITY outbound over TCP with a
 * uTLS fingerprint. buildWs first checks protocol and transport and adds TLS only when the profile
 * enables it. Both pass their inbound and outbound to buildRoot, which adds logging and routing
 * and pretty-prints the result.
 */
package com.talderix.app.vpn

import org.json.JSONArray
import org.json.JSONObject

object ProxyOnlyConfigBuilder {
    /**
     * Unlike buildWs, this checks neither protocol nor transport and always includes TLS, taking
     * server name, fingerprint, public key, short id and flow from the profile as they are.
     */
    fun build(profile: VpnProfile): String {
        val mixed = JSONObject()
            .put("type", "mixed")
            .put("tag", "mixed-in")
            .put("listen", "")
            .put("listen_port", 2080)

        val tls = JSONObject()
            .put("enabled", true)
            .put("server_name", profile.serverName)
            .put(
                "utls",
                JSONObject()
                    .put("enabled", true)
                    .put("fingerprint", profile.fingerprint)
            )
            .put(
                "reality",
                JSONObject()
                    .put("enabled", true)
                    .put("public_key", profile.publicKey)
                    .put("short_id", profile.shortId)
            )

        val proxy = JSONObject()
            .put("type", "vless")
            .put("tag", "proxy")
            .put("server", profile.server)
            .put("server_port", profile.port)
            .put("uuid", profile.uuid)
            .put("flow", profile.flow)
            .put("network", "tcp")
            .put("tls", tls)
            .put("multiplex", JSONObject().put("enabled", false))

        return buildRoot(mixed, proxy)
    }

    /**
     * Each require throws IllegalArgumentException naming the rejected value before any JSON is
     * built.
     */
    fun buildWs(profile: VpnProfile): String {
        require(profile.protocol.equals("vless", ignoreCase = true)) {
            "Unsupported VPN protocol: ${profile.protocol}"
        }

        require(profile.transport.equals("", ignoreCase = true)) {
            "Unsupported VPN transport: ${profile.transport}"
        }

        val mixed = JSONObject()
            .put("type", "mixed")
            .put("tag", "mixed-in")
            .put("listen", "")
            .put("listen_port", 2080)

        val transport = JSONObject()
            .put("type", "")
            .put("path", profile.wsPath)

        // packet_encoding falls back to a fixed value when the profile's value is blank.
        // Multiplexing is turned off explicitly.
        val proxy = JSONObject()
            .put("type", "vless")
            .put("tag", "proxy")
            .put("server", profile.server)
            .put("server_port", profile.port)
            .put("uuid", profile.uuid)
            .put("packet_encoding", profile.packetEncoding.ifBlank { "" })
            .put("transport", transport)
            .put("multiplex", JSONObject().put("enabled", false))

        // Without TLS enabled, the outbound gets no tls key at all. With it, a blank server name
        // fails fast and ALPN is fixed to http/1.1.
        if (profile.tlsEnabled) {
            require(profile.serverName.isNotBlank()) { "TLS server name is empty" }

            proxy.put(
                "tls",
                JSONObject()
                    .put("enabled", true)
                    .put("server_name", profile.serverName)
                    .put(
                        "alpn",
                        JSONArray().put("http/1.1")
                    )
            )
        }

        return buildRoot(mixed, proxy)
    }

    /**
     * Outbounds are listed proxy first, then direct. route.final sends traffic that matches no
     * rule to "proxy", and no rule here points at "direct". Interface auto-detection and logging
     * are off. toString(2) indents by two spaces.
     */
    private fun buildRoot(
        mixed: JSONObject,
        proxy: JSONObject
    ): String {
        val direct = JSONObject()
            .put("type", "direct")
            .put("tag", "direct")

        val route = JSONObject()
            .put("auto_detect_interface", false)
            .put("final", "proxy")

        return JSONObject()
            .put(
                "log",
                JSONObject().put("disabled", true)
            )
            .put(
                "inbounds",
                JSONArray().put(mixed)
            )
            .put(
                "outbounds",
                JSONArray().put(proxy).put(direct)
            )
            .put("route", route)
            .toString(2)
    }
}
