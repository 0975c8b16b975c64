// Stand-in for the app's content servers: the CDN the home items are downloaded from and the
// feedback endpoint. It runs on loopback; the setting "cosmo.content.baseUrl" (read in
// app.remote.ContentServer) points the app at it. It serves back the files it was given under their
// paths and keeps each feedback text it is sent.
package contentserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class LocalContentServer private constructor(private val server: HttpServer) : Closeable {

    /** The files served, by path ("/cosmo/public/..."). */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** The feedback texts received, in order. */
    val feedback = CopyOnWriteArrayList<String>()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun publish(path: String, content: String) {
        files[path] = content.toByteArray()
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val body = ex.requestBody.readBytes()
            when {
                ex.requestMethod == "POST" && path == "/feedback" -> {
                    feedback.add(String(body))
                    reply(ex, 200, ByteArray(0))
                }
                ex.requestMethod == "GET" -> {
                    val file = files[path]
                    if (file == null) reply(ex, 404, "not found".toByteArray()) else reply(ex, 200, file)
                }
                else -> reply(ex, 405, ByteArray(0))
            }
        } catch (e: Exception) {
            reply(ex, 500, (e.message ?: "error").toByteArray())
        }
    }

    private fun reply(ex: HttpExchange, code: Int, body: ByteArray) {
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.use { it.write(body) } else ex.close()
    }

    override fun close() = server.stop(0)

    companion object {
        /** Starts a server on a free loopback port. */
        fun start(): LocalContentServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val local = LocalContentServer(server)
            server.createContext("/") { local.handle(it) }
            server.executor = Executors.newCachedThreadPool()
            server.start()
            return local
        }
    }
}
