/*
 * Reports whether a local proxy is running, which LAN IPv4 address clients could use and whether
 * its port, 8080 by default, accepts TCP connections. check looks up the address first and returns
 * early when the server is not running or no address is found. Otherwise it probes the port and
 * turns the result into a message. findBestLocalIpv4 scans active interfaces, and canConnect makes
 * one timed connection attempt.
 */
package com.talderix.app.vpn

import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.Collections

object ConsoleProxyInfo {
    fun check(port: Int = 8080): ConsoleProxyStatus {
        // The address is looked up before the running check, so even the not-running status
        // carries it.
        val ip = findBestLocalIpv4()

        if (!ConsoleProxyServer.isRunning()) {
            return ConsoleProxyStatus(
                isProxyRunning = false,
                localIp = ip,
                port = port,
                availableThroughLocalIp = false,
                message = "Proxy is not running"
            )
        }

        if (ip == null) {
            return ConsoleProxyStatus(
                isProxyRunning = true,
                localIp = null,
                port = port,
                availableThroughLocalIp = false,
                message = "Hotspot IP not found"
            )
        }

        val available = canConnect(ip, port) || canConnect("127.0.0.1", port)

        return ConsoleProxyStatus(
            isProxyRunning = true,
            localIp = ip,
            port = port,
            availableThroughLocalIp = available,
            message = if (available) {
                "Proxy is ready"
            } else {
                "Proxy port is not reachable"
            }
        )
    }

    private fun findBestLocalIpv4(): String? {
        // Only IPv4 addresses on interfaces that are up and not loopback are kept, minus 127.x and
        // link-local 169.254.x addresses.
        val candidates = Collections.list(NetworkInterface.getNetworkInterfaces())
            .asSequence()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { Collections.list(it.inetAddresses).asSequence() }
            .filterIsInstance<Inet4Address>()
            .map { it.hostAddress }
            .filter { ip ->
                !ip.startsWith("127.") &&
                    !ip.startsWith("169.254.")
            }
            .toList()

        // Prefer private subnets in the order 192.168.x, 172.x, 10.x
        return candidates.firstOrNull { it.startsWith("192.168.") }
            ?: candidates.firstOrNull { it.startsWith("172.") }
            ?: candidates.firstOrNull { it.startsWith("10.") }
            ?: candidates.firstOrNull()
    }

    private fun canConnect(host: String, port: Int): Boolean {
        return try {
            // use closes the socket whether connect succeeds or throws. Refusal, a timeout after
            // 1000 ms or any other exception gives false.
            Socket().use { socket ->
                socket.connect(InetSocketAddress(host, port), 1_000)
            }
            true
        } catch (_: Exception) {
            false
        }
    }
}
