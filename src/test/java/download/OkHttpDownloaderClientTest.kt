package download

import app.network.UrlRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class OkHttpDownloaderClientTest {

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/file.mp4") { exchange ->
            val body = "video".toByteArray()
            exchange.responseHeaders.add("ETag", "v1")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun downloadHandsOnTheBodyStreamWithItsLengthAndEtag() {
        val response = OkHttpDownloaderClient(OkHttpClient())
            .download(UrlRequest(url("/file.mp4")))
            .blockingGet()

        assertEquals("v1", response.etag)
        assertEquals(5L, response.contentLength)
        assertEquals("video", response.inputStream.use { String(it.readBytes()) })
    }

    @Test
    fun unsuccessfulStatusEndsInAnError() {
        val error = OkHttpDownloaderClient(OkHttpClient())
            .download(UrlRequest(url("/missing")))
            .map { "unexpected" }
            .onErrorReturn { it.message }
            .blockingGet()

        assertTrue(error, error!!.contains("HTTP 404"))
    }
}
