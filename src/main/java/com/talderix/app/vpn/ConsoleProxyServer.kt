/*
 * Runs a single HTTP proxy on all IPv4 interfaces that serves both CONNECT tunnels and plain HTTP
 * requests addressed by absolute URL or Host header. start creates a cached thread pool whose
 * first task accepts connections and hands each client to another pool task. stop clears the
 * shared running flag, closes the listening socket to break accept, and shuts the pool down. For
 * each client, the header block is read byte by byte and the request line is routed to
 * handleConnect or handleHttp. Bytes are then copied between the client and a newly opened remote
 * socket until either side ends.
 */
package com.talderix.app.vpn

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object ConsoleProxyServer {
    private const val TAG = "taldeRix-proxy"

    /**
     * Only the caller that wins compareAndSet in start, or getAndSet in stop, performs that
     * transition, so a repeated start or stop does nothing.
     */
    private val running = AtomicBoolean(false)
    /**
     * Written by the accept thread and closed by stop on another thread; closing it makes accept
     * throw, which ends the loop.
     */
    @Volatile
    private var serverSocket: ServerSocket? = null
    /**
     * The finally block of the accept loop compares this pool by identity to tell whether a newer
     * start has replaced it.
     */
    @Volatile
    private var executor: ExecutorService? = null

    /**
     * Returns at once because binding happens on a pool thread, so a bind failure such as a port
     * in use is only logged, and the finally block resets running.
     */
    fun start(port: Int = 8080) {
        if (!running.compareAndSet(false, true)) {
            Log.d(TAG, "Console proxy already running")
            return
        }

        val pool = Executors.newCachedThreadPool()
        executor = pool
        pool.execute {
            try {
                val socket = ServerSocket(port, 50, InetAddress.getByName("0.0.0.0"))
                serverSocket = socket
                Log.d(TAG, "Console proxy listening on 0.0.0.0:$port")

                while (running.get()) {
                    val client = socket.accept()
                    // Each client gets its own pool thread, so a slow client never blocks accept.
                    pool.execute { handleClient(client) }
                }
            } catch (e: Exception) {
                // After stop the flag is already false, so the exception that accept throws on the
                // closed socket is not logged as an error.
                if (running.get()) {
                    Log.e(TAG, "Console proxy server error", e)
                }
            } finally {
                // After stop, a start may already run a new proxy: its flag and socket stay.
                if (executor === pool) {
                    running.set(false)
                    try {
                        serverSocket?.close()
                    } catch (_: Exception) {
                    }
                    serverSocket = null
                }
                Log.d(TAG, "Console proxy stopped")
            }
        }
    }

    /**
     * Closing the listening socket first ends the accept loop before the pool is shut down.
     */
    fun stop() {
        if (!running.getAndSet(false)) return
        Log.d(TAG, "Stopping console proxy")
        try {
            serverSocket?.close()
        } catch (e: Exception) {
            Log.e(TAG, "Server socket close error", e)
        }
        serverSocket = null
        try {
            executor?.shutdownNow()
        } catch (e: Exception) {
            Log.e(TAG, "Executor shutdown error", e)
        }
        executor = null
    }

    fun isRunning(): Boolean = running.get()

    private fun handleClient(client: Socket) {
        try {
            // The 15 second read timeout bounds how long a client may take to send its header;
            // handleConnect clears it for the tunnel.
            client.soTimeout = 15_000
            val input = client.getInputStream()
            val output = client.getOutputStream()
            val header = readHttpHeader(input) ?: return

            // ISO-8859-1 maps each byte to exactly one char, so the header survives the later
            // conversion back to bytes unchanged.
            val headerText = String(header, StandardCharsets.ISO_8859_1)
            val firstLine = headerText.substringBefore("\r\n").trim()
            if (firstLine.isBlank()) return

            // Example: "CONNECT example.com:443 HTTP/1.1" splits into three parts; a shorter line
            // is dropped without a reply.
            val parts = firstLine.split(" ")
            if (parts.size < 3) return

            if (parts[0].uppercase(Locale.US) == "CONNECT") {
                handleConnect(client, input, output, parts[1])
            } else {
                handleHttp(client, output, firstLine, headerText)
            }
        } catch (e: Exception) {
            Log.d(TAG, "Client closed or proxy error: ${e.message}")
            try {
                client.close()
            } catch (_: Exception) {
            }
        } finally {
            // A request that is cut short, malformed or has no host ends here, so its client is
            // closed too.
            closeQuietly(client)
        }
    }

    private fun handleConnect(client: Socket, clientInput: InputStream, clientOutput: OutputStream, target: String) {
        // The port defaults to 443 when the target names none.
        val hostPort = parseHostPort(target, defaultPort = 443)
        Log.d(TAG, "CONNECT ${hostPort.host}:${hostPort.port}")

        // The remote connection is opened before the 200 reply, so an unreachable target throws to
        // handleClient and the client gets no response.
        val remote = Socket(hostPort.host, hostPort.port)
        // Zero timeouts let an idle tunnel stay open; tcpNoDelay sends small writes at once
        // instead of waiting to batch them.
        client.soTimeout = 0
        remote.soTimeout = 0
        client.tcpNoDelay = true
        remote.tcpNoDelay = true
        client.keepAlive = true
        remote.keepAlive = true

        try {
            // After this reply, every byte in either direction is passed through as opaque tunnel
            // data.
            clientOutput.write("HTTP/1.1 200 Connection Established\r\n\r\n".toByteArray(StandardCharsets.ISO_8859_1))
            clientOutput.flush()
            pipeBidirectional(client, clientInput, clientOutput, remote)
        } finally {
            closeQuietly(remote)
            closeQuietly(client)
        }
    }

    /**
     * Sends one rewritten request and streams the response back until the remote closes; the
     * forced Connection: close makes the server end the response that way.
     */
    private fun handleHttp(client: Socket, clientOutput: OutputStream, firstLine: String, headerText: String) {
        val parts = firstLine.split(" ")
        if (parts.size < 3) return

        val request = buildHttpRequest(parts[0], parts[1], parts[2], headerText) ?: return
        Log.d(TAG, "HTTP ${request.host}:${request.port}${request.path}")

        val remote = Socket(request.host, request.port)
        try {
            val remoteOutput = remote.getOutputStream()
            val remoteInput = remote.getInputStream()
            remoteOutput.write(request.rawHeader.toByteArray(StandardCharsets.ISO_8859_1))
            remoteOutput.flush()
            // A request body (POST, PUT) follows the header on the client's stream.
            Thread {
                try {
                    copy(client.getInputStream(), remoteOutput)
                } catch (_: Exception) {
                }
            }.start()
            // Response bytes flow on this thread; when the remote ends, finally closes both
            // sockets, which also ends the body-copy thread's blocked read.
            copy(remoteInput, clientOutput)
        } finally {
            closeQuietly(remote)
            closeQuietly(client)
        }
    }

    private fun buildHttpRequest(method: String, target: String, version: String, headerText: String): HttpRequest? {
        // Blank lines, including the empty line that ends the block, are dropped, so the first
        // entry is the request line.
        val lines = headerText.split("\r\n").filter { it.isNotBlank() }
        val absoluteTarget = target.startsWith("http://", ignoreCase = true) ||
            target.startsWith("https://", ignoreCase = true)

        val host: String?
        val port: Int
        val path: String

        if (absoluteTarget) {
            val uri = URI(target)
            host = uri.host
            port = when {
                uri.port > 0 -> uri.port
                uri.scheme.equals("https", ignoreCase = true) -> 443
                else -> 80
            }
            path = buildString {
                append(uri.rawPath?.takeIf { it.isNotBlank() } ?: "/")
                uri.rawQuery?.takeIf { it.isNotBlank() }?.let {
                    append("?")
                    append(it)
                }
            }
        } else {
            val hostHeader = lines.firstOrNull { it.startsWith("Host:", ignoreCase = true) }
                ?: return null
            // Example: "Host: example.com:8081" gives port 8081; with no port in the header, 80 is
            // used.
            val hostPort = parseHostPort(hostHeader.substringAfter(":").trim(), defaultPort = 80)
            host = hostPort.host
            port = hostPort.port
            path = target
        }

        // URI.host is null when the target does not parse to a server host, and then the client is
        // closed without a reply.
        if (host.isNullOrBlank()) return null

        val rebuiltHeaders = buildString {
            append("$method $path $version\r\n")
            // Headers after the request line are kept except the connection headers, which are
            // replaced by a single Connection: close.
            lines
                .drop(1)
                .filterNot { line ->
                    line.startsWith("Proxy-Connection:", ignoreCase = true) ||
                        line.startsWith("Connection:", ignoreCase = true)
                }
                .forEach { line -> append(line).append("\r\n") }
            append("Connection: close\r\n")
            append("\r\n")
        }

        return HttpRequest(
            host = host,
            port = port,
            path = path,
            rawHeader = rebuiltHeaders,
        )
    }

    /**
     * Example: "[::1]:8443" gives host ::1 and port 8443; "host:abc" gives host "host" and the
     * default port, because "abc" is not a number.
     */
    private fun parseHostPort(value: String, defaultPort: Int): HostPort {
        val trimmed = value.trim()
        return when {
            trimmed.startsWith("[") && trimmed.contains("]") -> {
                val host = trimmed.substringAfter("[").substringBefore("]")
                val port = trimmed.substringAfter("]", "")
                    .removePrefix(":")
                    .trim()
                    .toIntOrNull()
                    ?: defaultPort
                HostPort(host, port)
            }
            trimmed.contains(":") -> {
                val host = trimmed.substringBeforeLast(":")
                val port = trimmed.substringAfterLast(":").toIntOrNull() ?: defaultPort
                HostPort(host, port)
            }
            else -> HostPort(trimmed, defaultPort)
        }
    }

    /**
     * Reads one byte at a time so nothing past the blank line is consumed, which leaves any body
     * or tunnel data on the stream; returns null on end of stream or after 65,536 bytes without
     * the terminator.
     */
    private fun readHttpHeader(input: InputStream): ByteArray? {
        val buffer = ByteArrayOutputStream()
        // Progress through the "\r\n\r\n" terminator of the header block.
        var match = 0
        while (buffer.size() < 65_536) {
            val next = input.read()
            if (next == -1) return null
            buffer.write(next)
            // Example: \r \n \r \n steps match through 1, 2, 3, 4; any out-of-order byte, even \r,
            // resets it to 0.
            match = when {
                match == 0 && next == '\r'.code -> 1
                match == 1 && next == '\n'.code -> 2
                match == 2 && next == '\r'.code -> 3
                match == 3 && next == '\n'.code -> 4
                else -> 0
            }
            if (match == 4) return buffer.toByteArray()
        }
        return null
    }

    /**
     * Upload runs on its own thread and download on the caller's thread; when the client stops
     * sending, shutdownOutput half-closes the remote, so the remote sees end of stream while its
     * reply can still arrive.
     */
    private fun pipeBidirectional(client: Socket, clientInput: InputStream, clientOutput: OutputStream, remote: Socket) {
        val remoteInput = remote.getInputStream()
        val remoteOutput = remote.getOutputStream()

        Thread {
            try {
                copy(clientInput, remoteOutput)
            } catch (_: Exception) {
            } finally {
                try {
                    remote.shutdownOutput()
                } catch (_: Exception) {
                }
            }
        }.apply {
            name = "taldeRix-proxy-upload"
            start()
        }

        try {
            copy(remoteInput, clientOutput)
        } catch (_: Exception) {
        } finally {
            // When the download ends, both sockets are closed, which also ends the upload thread's
            // read.
            closeQuietly(remote)
            closeQuietly(client)
        }
    }

    /**
     * Flushes after each chunk of up to 32 KiB, so data is not held back; returns on end of stream
     * and lets socket errors propagate.
     */
    private fun copy(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(32 * 1024)
        while (true) {
            val count = input.read(buffer)
            if (count == -1) break
            output.write(buffer, 0, count)
            output.flush()
        }
    }

    private fun closeQuietly(socket: Socket) {
        try {
            socket.close()
        } catch (_: Exception) {
        }
    }

    private data class HostPort(val host: String, val port: Int)
    private data class HttpRequest(val host: String, val port: Int, val path: String, val rawHeader: String)
}
