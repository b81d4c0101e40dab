/*
 * Requests api.ipify.org through an HTTP proxy on port 2080, the port the config builder's mixed
 * inbound listens on. Returns the trimmed response body, which is the public IP seen on the far
 * side of the proxy.
 */
package com.talderix.app.vpn

import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL

object ProxySmokeClient {
    fun fetchIpThroughLocalProxy(): String {
        val proxy = Proxy(
            Proxy.Type.HTTP,
            InetSocketAddress("", 2080)
        )

        val url = URL("https://api.ipify.org")
        val connection = url.openConnection(proxy) as HttpURLConnection

        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000

            // Reading responseCode makes the connection; connect and read each time out after 15
            // seconds.
            val code = connection.responseCode
            // Non-2xx responses are read from errorStream, which may be null and then gives an
            // empty body. That body goes into the thrown message.
            val stream = if (code in 200..299) {
                connection.inputStream
            } else {
                connection.errorStream
            }

            val body = stream
                ?.bufferedReader()
                ?.use { it.readText() }
                .orEmpty()

            if (code !in 200..299) {
                throw RuntimeException("HTTP $code: $body")
            }

            return body.trim()
        } finally {
            // Runs on success and on exceptions alike.
            connection.disconnect()
        }
    }
}
