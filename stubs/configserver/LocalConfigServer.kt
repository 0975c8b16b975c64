// Stand-in for the config CDN that app check reads product/public/app_configs.json from. It runs
// on loopback; AppCheckDefaults' base URL setting (system property "cosmo.appcheck.baseUrl") points
// app check at it. Like a CDN it serves the files put on it and answers 404 for any other path.
package configserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class LocalConfigServer private constructor(private val server: HttpServer) : Closeable {

    private val files = ConcurrentHashMap<String, ByteArray>()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Serves [content] at [path] (e.g. "product/public/app_configs.json") from now on. */
    fun put(path: String, content: String) {
        files["/" + path.trimStart('/')] = content.toByteArray()
    }

    private fun handle(ex: HttpExchange) {
        val body = files[ex.requestURI.path]
        val bytes = body ?: """{"error":"not found"}""".toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(if (body != null) 200 else 404, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() {
        server.stop(0)
    }

    companion object {
        /** Starts a server on a free loopback port. */
        fun start(): LocalConfigServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val local = LocalConfigServer(server)
            server.createContext("/") { local.handle(it) }
            server.start()
            return local
        }
    }
}
