// Stand-in for PayBox's servers: the subscription server (verify, status, health check) and the
// purchase server (in-app verify and status). It runs on loopback; PayBoxDefaults' base URL setting
// (system property "cosmo.paybox.baseUrl") points the app at it. Nothing is sold here, so it holds
// no sales: every verify is refused and every status is unknown, and so no one is ever pro. It
// answers the health check and keeps the requests it was sent.
package paymentserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class LocalPaymentServer private constructor(private val server: HttpServer) : Closeable {

    /** One request as the server received it. */
    data class Request(val method: String, val path: String, val query: String?, val body: String)

    /** The requests received, in order. */
    val requests: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimEnd('/')
            val body = ex.requestBody.readBytes().decodeToString()
            requests += Request(ex.requestMethod, path, ex.requestURI.rawQuery, body)
            when {
                path == "/health" -> reply(ex, 200, """{"status":"ok"}""")
                path.endsWith("/verify") -> reply(ex, 404, """{"error":"purchase not found"}""")
                path.endsWith("/status") -> reply(ex, 404, """{"error":"no such purchase"}""")
                else -> reply(ex, 404, """{"error":"not found"}""")
            }
        } catch (e: Exception) {
            reply(ex, 500, """{"error":"${e.javaClass.simpleName}"}""")
        }
    }

    private fun reply(ex: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() {
        server.stop(0)
    }

    companion object {
        /** Starts a server on a free loopback port. */
        fun start(): LocalPaymentServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val local = LocalPaymentServer(server)
            server.createContext("/") { local.handle(it) }
            server.start()
            return local
        }
    }
}
