// Shared helpers for the stand-in servers below (no outside service of its own).
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/** An HttpServer on 127.0.0.1, ephemeral port, daemon worker threads; one handler for all paths. */
internal fun httpServer(handler: (HttpExchange) -> Unit): HttpServer {
    val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    s.createContext("/") { ex -> try { handler(ex) } catch (e: Exception) { } finally { ex.close() } }
    s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-http").apply { isDaemon = true } }
    daemon("stub-http-start") { s.start() }.join() // dispatcher inherits daemon status
    return s
}

internal fun HttpExchange.reply(code: Int, type: String, body: ByteArray) {
    responseHeaders.set("Content-Type", type)
    sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
    if (requestMethod != "HEAD") responseBody.write(body)
}

internal fun HttpExchange.notFound() = reply(404, "text/plain", "not found: ${requestURI.path}".toByteArray())

internal fun daemon(name: String, body: () -> Unit) =
    Thread(body, name).apply { isDaemon = true; start() }
