package fileserver

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.rules.ExternalResource

/** A loopback HTTP server with one file: [body] at [path], with the ETag "v1"; any other path answers 404. */
class OneFileServer(private val path: String, private val body: String) : ExternalResource() {

    private lateinit var server: HttpServer

    /** The address of [path] on this server (the file's, unless another is given). */
    fun url(path: String = this.path) = "http://127.0.0.1:${server.address.port}$path"

    override fun before() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext(path) { exchange ->
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("ETag", "v1")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun after() {
        server.stop(0)
    }
}
