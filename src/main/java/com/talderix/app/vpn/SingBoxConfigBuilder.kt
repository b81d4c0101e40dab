/*
 * Turns a VpnProfile into a sing-box JSON configuration string: a TUN inbound captures traffic,
 * DNS is resolved over HTTPS through the VLESS proxy outbound, and route rules send selected
 * domains to a direct outbound. build checks the profile first and throws IllegalArgumentException
 * through require for anything other than VLESS over WebSocket with a host, a port in range, a
 * UUID and a path starting with a slash. The optional arguments only add entries: excluded domains
 * and the Russian suffix list become direct-routing rules, and routeExcludes join the TUN's
 * excluded address ranges.
 */
package com.talderix.app.vpn

import org.json.JSONArray
import org.json.JSONObject

object SingBoxConfigBuilder {
    /**
     * Matched as domain_suffix values when russianDirectEnabled is set, so any name ending in one
     * of them goes direct.
     */
    private val RUSSIAN_DOMAIN_SUFFIXES = listOf(".ru", ".su", ".xn--p1ai")

    fun build(
        profile: VpnProfile,
        excludedDomains: Set<String> = emptySet(),
        russianDirectEnabled: Boolean = false,
        routeExcludes: List<String> = emptyList(),
    ): String {
        require(profile.protocol.equals("vless", ignoreCase = true)) {
            "Unsupported VPN protocol: ${profile.protocol}"
        }
        require(profile.transport.equals("ws", ignoreCase = true)) {
            "Unsupported VPN transport: ${profile.transport}"
        }
        require(profile.server.isNotBlank()) { "VPN server is empty" }
        require(profile.port in 1..65535) { "Invalid VPN server port: ${profile.port}" }
        require(profile.uuid.isNotBlank()) { "VPN UUID is empty" }
        require(profile.wsPath.startsWith("/")) {
            "Invalid WebSocket path: ${profile.wsPath}"
        }

        val routeExcludeAddresses = JSONArray()
        // Only a literal IPv4 server is excluded, as a single-host /32, so connections to the
        // server itself are not routed back into the TUN; a hostname adds no entry here.
        if (isIpv4Address(profile.server)) {
            routeExcludeAddresses.put("${profile.server}/32")
        }
        // The Russian networks (RussianRouteExcludes) stay outside the TUN.
        routeExcludes.forEach(routeExcludeAddresses::put)

        val dnsServer = JSONObject()
            .put("type", "https")
            .put("tag", "dns-proxy")
            .put("server", "8.8.8.8")
            .put("server_port", 443)
            .put("path", "/dns-query")
            .put(
                "headers",
                JSONObject()
                    .put("Host", "dns.google"),
            )
            .put(
                "tls",
                JSONObject()
                    .put("server_name", "dns.google"),
            )
            .put("detour", "proxy")

        val dnsConfig = JSONObject()
            .put(
                "servers",
                JSONArray()
                    .put(dnsServer),
            )
            .put("strategy", "ipv4_only")
            .put("final", "dns-proxy")

        // Reverse mapping is switched on only with Russian direct routing; it lets the
        // domain-suffix rules match connections that arrive by IP after a DNS answer.
        if (russianDirectEnabled) {
            dnsConfig.put("reverse_mapping", true)
        }

        val tunInbound = JSONObject()
            .put("type", "tun")
            .put("tag", "tun-in")
            .put("address", JSONArray().put("172.19.0.1/30"))
            .put("dns_mode", "hijack")
            .put("dns_address", JSONArray().put("172.19.0.2"))
            .put("route_address", JSONArray().put("0.0.0.0/0"))
            .put("route_exclude_address", routeExcludeAddresses)
            .put("mtu", 1200)
            .put("auto_route", true)
            .put("strict_route", false)
            .put("stack", "mixed")

        val transport = JSONObject()
            .put("type", "ws")
            .put("path", profile.wsPath)

        // A blank packetEncoding falls back to xudp, and multiplexing is always disabled.
        val outbound = JSONObject()
            .put("type", "vless")
            .put("tag", "proxy")
            .put("server", profile.server)
            .put("server_port", profile.port)
            .put("uuid", profile.uuid)
            .put("packet_encoding", profile.packetEncoding.ifBlank { "xudp" })
            .put("transport", transport)
            .put(
                "multiplex",
                JSONObject()
                    .put("enabled", false),
            )

        // serverName is required only when TLS is on; a plain WebSocket profile may leave it
        // blank.
        if (profile.tlsEnabled) {
            require(profile.serverName.isNotBlank()) { "TLS server name is empty" }
            val tls = JSONObject()
                .put("enabled", true)
                .put("server_name", profile.serverName)
                .put(
                    "alpn",
                    JSONArray().put("http/1.1"),
                )
            outbound.put("tls", tls)
        }

        val directOutbound = JSONObject()
            .put("type", "direct")
            .put("tag", "direct")

        val blockOutbound = JSONObject()
            .put("type", "block")
            .put("tag", "block")

        // DNS hijacking comes first, so queries reach the DNS section before any domain rule can
        // send them direct.
        val routeRules = JSONArray()
            .put(
                JSONObject()
                    .put("protocol", "dns")
                    .put("action", "hijack-dns"),
            )
            .put(
                JSONObject()
                    .put("port", 53)
                    .put("action", "hijack-dns"),
            )
        // The user's excluded domains, and with Russian direct routing the Russian suffixes, bypass
        // the proxy. Everything else falls to the "proxy" final.
        if (excludedDomains.isNotEmpty()) {
            // Each entry matches as a suffix, so example.com also covers mail.example.com.
            routeRules.put(
                JSONObject()
                    .put("domain_suffix", JSONArray(excludedDomains.toList()))
                    .put("action", "route")
                    .put("outbound", "direct"),
            )
        }
        if (russianDirectEnabled) {
            val suffixes = JSONArray()
            RUSSIAN_DOMAIN_SUFFIXES.forEach(suffixes::put)
            routeRules.put(
                JSONObject()
                    .put("domain_suffix", suffixes)
                    .put("action", "route")
                    .put("outbound", "direct"),
            )
        }

        val route = JSONObject()
            .put("rules", routeRules)
            .put("auto_detect_interface", true)
            .put("final", "proxy")

        val config = JSONObject()
            .put("log", JSONObject().put("disabled", true))
            .put("dns", dnsConfig)
            .put(
                "inbounds",
                JSONArray().put(tunInbound),
            )
            .put(
                "outbounds",
                JSONArray()
                    .put(outbound)
                    .put(directOutbound)
                    .put(blockOutbound),
            )
            .put("route", route)

        // Pretty-printed with a two-space indent.
        return config.toString(2)
    }

    private fun isIpv4Address(value: String): Boolean {
        val parts = value.split('.')
        return parts.size == 4 && parts.all { part ->
            val number = part.toIntOrNull() ?: return@all false
            number in 0..255
        }
    }
}
