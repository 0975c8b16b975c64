/*
 * Checks that OkHttpDownloaderClient turns a loopback server's response into its ETag, length and
 * body stream, and turns an unsuccessful status into an error.
 */
package download

import app.network.UrlRequest
import fileserver.OneFileServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class OkHttpDownloaderClientTest {

    @get:Rule
    val server = OneFileServer("/file.mp4", "video")

    @Test
    fun downloadHandsOnTheBodyStreamWithItsLengthAndEtag() {
        val response = OkHttpDownloaderClient(OkHttpClient())
            .download(UrlRequest(server.url()))
            .blockingGet()

        assertEquals("v1", response.etag)
        assertEquals(5L, response.contentLength)
        // use closes the stream after reading it.
        assertEquals("video", response.inputStream.use { String(it.readBytes()) })
    }

    @Test
    fun unsuccessfulStatusEndsInAnError() {
        val error = OkHttpDownloaderClient(OkHttpClient())
            .download(UrlRequest(server.url("/missing")))
            .map { "unexpected" }
            .onErrorReturn { it.message }
            .blockingGet()

        // onErrorReturn replaces the error with its message, so this checks that the 404 status
        // appears in it.
        assertTrue(error, error!!.contains("HTTP 404"))
    }
}
