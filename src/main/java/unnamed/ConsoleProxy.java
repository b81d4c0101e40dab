/*
 * Runs a small forward proxy. Plain HTTP requests are rebuilt and sent to the origin server, while
 * CONNECT requests open a raw TCP tunnel after a 200 reply. Both paths open an outbound Socket and
 * copy server-to-client bytes on the calling thread. A StreamTask thread is given the client
 * stream and the server output stream. Both sockets are closed in finally blocks. parseHostPort
 * resolves host and port for both paths, and the static serverSocket, executor and running fields
 * are shared state that stop clears once.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * HTTP forwarding and CONNECT tunnelling for the console proxy.
 */
public abstract class ConsoleProxy {
	/**
	 * Listening socket read by stop from any thread; volatile so the latest assigned instance is
	 * seen without locking.
	 */
	public static volatile ServerSocket serverSocket;
	public static volatile ExecutorService executor;
	/**
	 * True while the proxy runs; stop uses getAndSet so only one caller performs the shutdown.
	 */
	public static final AtomicBoolean running = new AtomicBoolean(false);
	
	/**
	 * Copies until end of stream and flushes after every chunk, so tunnelled bytes reach the peer
	 * without waiting for the 32 KiB buffer to fill; read or write IOExceptions propagate to the
	 * caller.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[32768];
		while (true) {
			int read = input.read(buffer);
			if (read == -1) {
				return;
			}
			output.write(buffer, 0, read);
			output.flush();
		}
	}
	
	public static void handleConnect(Socket clientSocket, InputStream in, OutputStream out, String target) throws IOException {
		// Port 443 is the default, so a target "h" gives host h and port 443, while "h:8443" gives
		// port 8443.
		HostPort split = parseHostPort(443, target);
		String str = split.host;
		int i = split.port;
		StringBuilder sb = new StringBuilder();
		sb.append("CONNECT ");
		sb.append(str);
		sb.append(":");
		sb.append(i);
		Log.d("taldeRix-proxy", sb.toString());
		Socket socket = new Socket(str, i);
		// A timeout of 0 makes reads block indefinitely, since a tunnel may sit idle for long
		// periods; no-delay and keep-alive are set on both ends alike.
		clientSocket.setSoTimeout(0);
		socket.setSoTimeout(0);
		clientSocket.setTcpNoDelay(true);
		socket.setTcpNoDelay(true);
		clientSocket.setKeepAlive(true);
		socket.setKeepAlive(true);
		try {
			Charset payload = StandardCharsets.ISO_8859_1;
			// ISO-8859-1 maps each char to one byte, so the status line goes out byte-for-byte; it
			// is sent only after the outbound connection has succeeded.
			String httpRequest = "HTTP/1.1 200 Connection Established\r\n\r\n";
			byte[] bytes = httpRequest.getBytes(payload);
			out.write(bytes);
			out.flush();
			relay(clientSocket, in, out, socket);
		} finally {
			// Both sockets are closed here even though relay closes them too; errors from a second
			// close are ignored.
			try {
				socket.close();
			} catch (Exception ignored) {
			}
			try {
				clientSocket.close();
			} catch (Exception ignored) {
			}
		}
	}
	
	/**
	 * Rebuilds the request for the origin server and streams its response back. It returns without
	 * writing anything if the request line has fewer than three space-separated parts, a relative
	 * URI has no Host header, or the resolved host is blank.
	 */
	public static void handleHttp(Socket socket, OutputStream out, String line, String headers) throws IOException, URISyntaxException {
		String host;
		List lines = StringHelpers.split(line, new String[]{" "}, 6);
		if (lines.size() >= 3) {
			String method = (String) lines.get(0);
			String uri = (String) lines.get(1);
			String version = (String) lines.get(2);
			List hdrList = StringHelpers.split(headers, new String[]{"\r\n"}, 6);
			ArrayList remaining = new ArrayList();
			Iterator hdrIter = hdrList.iterator();
			while (hdrIter.hasNext()) {
				Object hdr = hdrIter.next();
				String hdrStr = (String) hdr;
				// Blank header entries are dropped, so the rebuilt block has no empty line before
				// the final terminator.
				if (!StringHelpers.isBlank(hdrStr)) {
					remaining.add(hdr);
				}
			}
			int port = 80;
			// A relative URI such as "/index" takes host and port from the Host header: "Host:
			// h:8080" gives h and 8080, while a bare "Host: h" keeps port 80.
			if (!StringCompare.startsWith(uri, "http://", true) && !StringCompare.startsWith(uri, "https://", true)) {
				Iterator hostHdrIter = remaining.iterator();
				String hostHeader = null;
				while (true) {
					if (hostHdrIter.hasNext()) {
						Object hdr = hostHdrIter.next();
						String hdrStr = (String) hdr;
						if (!StringCompare.startsWith(hdrStr, "Host:", true)) {
							continue;
						}
						hostHeader = hdrStr;
						break;
					}
					break;
				}
				if (hostHeader == null) {
					return;
				}
				HostPort hp = parseHostPort(80, StringHelpers.trim(StringHelpers.substringAfter(hostHeader, ":", hostHeader)).toString());
				host = hp.host;
				port = hp.port;
			} else {
				URI parsed = new URI(uri);
				host = parsed.getHost();
				if (parsed.getPort() > 0) {
					port = parsed.getPort();
				} else if (StringCompare.equalsText(parsed.getScheme(), "https")) {
					port = 443;
				}
				String path = parsed.getRawPath();
				uri = (path == null || StringHelpers.isBlank(path)) ? "/" : parsed.getRawPath();
				String query = parsed.getRawQuery();
				if (query != null && !StringHelpers.isBlank(query)) {
					uri = uri + "?" + parsed.getRawQuery();
				}
			}
			if (host == null || StringHelpers.isBlank(host)) {
				return;
			}
			StringBuilder request = new StringBuilder();
			String requestLine = method + " " + uri + " " + version + "\r\n";
			request.append(requestLine);
			// Proxy-Connection and Connection headers are left out and replaced by a single
			// "Connection: close". The server then ends its response by closing the socket, which
			// lets copyStream below reach end of stream.
			for (String line2 : (List<String>) CollectionHelpers.toList(remaining)) {
				if (!StringCompare.startsWith(line2, "Proxy-Connection:", true) && !StringCompare.startsWith(line2, "Connection:", true)) {
					request.append(line2);
					String needsBreak = "\r\n";
					request.append(needsBreak);
				}
			}
			StringBuilder connectionHeader = request.append("Connection: close\r\n\r\n");
			ForwardRequest forward = new ForwardRequest(host, uri, port, connectionHeader.toString());
			int port2 = forward.port;
			String host2 = forward.host;
			StringBuilder sb3 = new StringBuilder();
			sb3.append("HTTP ");
			sb3.append(host2);
			sb3.append(":");
			sb3.append(port2);
			sb3.append(forward.path);
			Log.d("taldeRix-proxy", sb3.toString());
			Socket forwardSock = new Socket(host2, port2);
			try {
				OutputStream forwardOut = forwardSock.getOutputStream();
				InputStream forwardIn = forwardSock.getInputStream();
				String headerBlock = forward.request;
				Charset encoder = StandardCharsets.ISO_8859_1;
				byte[] reqBytes = headerBlock.getBytes(encoder);
				forwardOut.write(reqBytes);
				forwardOut.flush();
				// A request body (POST, PUT) follows the header on the client's stream.
				new Thread(new StreamTask(socket.getInputStream(), forwardOut, forwardSock, 1)).start();
				// Blocks until the server closes its side or the copy fails; the finally then
				// closes both sockets, which also makes the upload thread's blocked read fail and
				// end.
				copyStream(forwardIn, out);
			} finally {
				try {
					forwardSock.close();
				} catch (Exception ignored) {
				}
				try {
					socket.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
	
	/**
	 * Splits host and port and accepts bracketed IPv6: "[::1]:8080" gives host ::1 and port 8080.
	 * Otherwise the last colon separates them, so "h:81" gives h and 81. A missing or non-numeric
	 * port falls back to defaultPort, and text with no colon becomes the host as a whole.
	 */
	public static HostPort parseHostPort(int defaultPort, String hostPort) {
		String str = StringHelpers.trim(hostPort).toString();
		boolean bracket = StringCompare.startsWith(str, "[", false) && StringHelpers.contains(str, "]");
		if (bracket) {
			String host = StringHelpers.substringBefore(StringHelpers.substringAfter(str, "[", str), "]");
			String portStr = StringHelpers.trim(StringHelpers.removePrefix(StringHelpers.substringAfter(str, "]", ""), ":")).toString();
			Integer s = StringCompare.toIntOrNull(portStr);
			return new HostPort(s != null ? s.intValue() : defaultPort, host);
		}
		if (StringHelpers.contains(str, ":")) {
			int lastColon = StringHelpers.lastIndexOf(6, str, ":");
			String host = lastColon == -1 ? str : str.substring(0, lastColon);
			int portPos = StringHelpers.lastIndexOf(6, str, ":");
			String portStr = portPos == -1 ? str : str.substring(portPos + 1, str.length());
			Integer s = StringCompare.toIntOrNull(portStr);
			return new HostPort(s != null ? s.intValue() : defaultPort, host);
		}
		return new HostPort(defaultPort, str);
	}
	
	/**
	 * Copies server-to-client on the caller's thread while the named upload thread carries client
	 * input to the server. When the server stream ends or fails, both sockets are closed and any
	 * exception from the copy is swallowed.
	 */
	public static void relay(Socket socket, InputStream in, OutputStream out, Socket forwarder) throws IOException {
		InputStream fwdIn = forwarder.getInputStream();
		OutputStream fwdOut = forwarder.getOutputStream();
		StreamTask task = new StreamTask(in, fwdOut, forwarder, 1);
		Thread uploader = new Thread(task);
		uploader.setName("taldeRix-proxy-upload");
		uploader.start();
		try {
			try {
				copyStream(fwdIn, out);
			} finally {
				try {
					forwarder.close();
				} catch (Exception ignored) {
				}
				try {
					socket.close();
				} catch (Exception ignoredAgain) {
				}
			}
		} catch (Exception ignored) {
		}
	}
	
	/**
	 * Idempotent: only the call that flips running from true to false closes the server socket and
	 * shuts down the executor. Errors are logged, and both fields are set to null regardless.
	 */
	public static void stop() {
		boolean wasRunning = running.getAndSet(false);
		if (!wasRunning) {
			return;
		}
		Log.d("taldeRix-proxy", "Stopping console proxy");
		try {
			ServerSocket prev = serverSocket;
			if (prev != null) {
				// Closing the listening socket makes any thread blocked in accept on it throw a
				// SocketException.
				prev.close();
			}
		} catch (Exception ex) {
			String tag = "taldeRix-proxy";
			String message = "Server socket close error";
			Log.e(tag, message, ex);
		}
		serverSocket = null;
		try {
			ExecutorService prevExec = executor;
			if (prevExec != null) {
				// shutdownNow interrupts running tasks and discards queued ones rather than
				// waiting for them.
				prevExec.shutdownNow();
			}
		} catch (Exception ex) {
			String tag = "taldeRix-proxy";
			String message = "Executor shutdown error";
			Log.e(tag, message, ex);
		}
		executor = null;
	}
}
