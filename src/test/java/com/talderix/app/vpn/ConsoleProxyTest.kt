/*
 * Starts GameVpnService's console proxy with its start command and talks to it as a client on port
 * 8080. The target is a local HTTP server on a free loopback port. That site answers /game with
 * "patch" followed by the raw query and the request body, so the reply shows that both reached it.
 * proxy() retries because the port may not be listening yet when the command returns. stop() ends
 * the proxy and the site after each test, which leaves port 8080 free for the next one.
 */
package com.talderix.app.vpn

import android.content.Intent
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.InputStream
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class ConsoleProxyTest {
    /**
     * Port 0 lets the system pick a free port, which is read back as sitePort.
     */
    private val site = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/game") { exchange ->
            val body = "patch ${exchange.requestURI.query}${String(exchange.requestBody.readBytes())}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val sitePort = site.address.port
    private val service = Robolectric.buildService(GameVpnService::class.java).create().get()

    private fun command(action: String) = service.onStartCommand(Intent(action), 0, 1)

    private fun proxy(): Socket {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            try {
                // The 5-second read timeout makes a proxy that never answers fail the test instead
                // of hanging it.
                return Socket("127.0.0.1", 8080).apply { soTimeout = 5_000 }
            } catch (e: ConnectException) {
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(50)
            }
        }
    }

    /**
     * readBytes reads to the end of the stream, so it returns only once the proxy closes the
     * connection, and ISO-8859-1 maps each byte to one char unchanged.
     */
    private fun InputStream.readAll() = readBytes().toString(Charsets.ISO_8859_1)

    @After
    fun stop() {
        command(GameVpnService.ACTION_STOP_CONSOLE_PROXY)
        site.stop(0)
    }

    @Test
    fun consoleFetchesThroughTheProxyAndStopClosesThePort() {
        command(GameVpnService.ACTION_START_CONSOLE_PROXY)
        proxy().use { socket ->
            socket.getOutputStream().write("GET http://127.0.0.1:$sitePort/game?v=2 HTTP/1.1\r\nHost: 127.0.0.1:$sitePort\r\nProxy-Connection: keep-alive\r\n\r\n".toByteArray())
            // Even though keep-alive was asked for, the reply has to end with the connection
            // closed, because readAll only returns at the end of the stream.
            val reply = socket.getInputStream().readAll()
            assertTrue(reply, reply.startsWith("HTTP/1.1 200"))
            assertTrue(reply, reply.endsWith("patch v=2"))
        }
        // A POST's body reaches the site, and a malformed request gets its connection closed.
        proxy().use { socket ->
            socket.getOutputStream().write("POST http://127.0.0.1:$sitePort/game?v=4 HTTP/1.1\r\nHost: 127.0.0.1:$sitePort\r\nContent-Length: 5\r\n\r\nsaved".toByteArray())
            assertTrue(socket.getInputStream().readAll().endsWith("patch v=4saved"))
        }
        proxy().use { socket ->
            socket.getOutputStream().write("HELLO\r\n\r\n".toByteArray())
            // -1 is the end of the stream: the proxy closed the connection without any reply.
            assertEquals(-1, socket.getInputStream().read())
        }
        val status = ConsoleProxyInfo.check()
        assertTrue(status.isProxyRunning)
        assertTrue(status.availableThroughLocalIp)

        command(GameVpnService.ACTION_STOP_CONSOLE_PROXY)
        assertFalse(ConsoleProxyInfo.check().isProxyRunning)
        // Gives the listening socket time to close before the port is probed.
        Thread.sleep(200)
        try {
            Socket("127.0.0.1", 8080).close()
            // Reached only if the connect succeeded, that is, if something still listens.
            throw AssertionError("port 8080 still open")
        } catch (_: ConnectException) {
        }
    }

    @Test
    fun connectTunnelsToTheTarget() {
        command(GameVpnService.ACTION_START_CONSOLE_PROXY)
        proxy().use { socket ->
            val out = socket.getOutputStream()
            val input = socket.getInputStream()
            out.write("CONNECT 127.0.0.1:$sitePort HTTP/1.1\r\nHost: 127.0.0.1:$sitePort\r\n\r\n".toByteArray())
            // 39 is exactly the length of the established line plus its blank line, so the read
            // stops before any tunnelled bytes.
            val established = ByteArray(39)
            var read = 0
            // read may return fewer bytes than asked for, so it loops until all 39 have arrived.
            while (read < established.size) read += input.read(established, read, established.size - read)
            assertEquals("HTTP/1.1 200 Connection Established\r\n\r\n", String(established, Charsets.ISO_8859_1))
            // After the 200 reply, bytes go straight to the site, and Connection: close makes the
            // site end its reply so that readAll returns.
            out.write("GET /game?v=3 HTTP/1.1\r\nHost: 127.0.0.1\r\nConnection: close\r\n\r\n".toByteArray())
            assertTrue(input.readAll().endsWith("patch v=3"))
        }
    }
}
