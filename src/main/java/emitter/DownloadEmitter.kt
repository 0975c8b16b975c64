package emitter

import app.network.StreamResponse
import app.network.UrlRequest
import download.OkHttpDownloaderClient
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.Request
import java.io.IOException

/**
 * Runs the GET for the request on the client's OkHttp client and emits the open body stream with
 * its length and ETag (empty when the server sends none). A failed status is an error.
 */
class DownloadEmitter(
    private val request: UrlRequest,
    private val client: OkHttpDownloaderClient
) : SingleOnSubscribe<StreamResponse> {
    override fun subscribe(emitter: SingleEmitter<StreamResponse>) {
        val call = client.okhttpClient.newCall(Request.Builder().url(request.url).get().build())
        // The body stream is read after onSuccess, so the call is cancelled only if the Single is
        // disposed before the response arrives.
        var delivered = false
        emitter.setCancellable { if (!delivered) call.cancel() }
        try {
            val response = call.execute()
            val body = response.body
            if (!response.isSuccessful || body == null) {
                response.close()
                emitter.tryOnError(IOException("Download failed with HTTP ${response.code}: ${request.url}"))
                return
            }
            delivered = true
            emitter.onSuccess(
                StreamResponse(
                    request,
                    body.byteStream(),
                    body.contentLength(),
                    response.header("ETag").orEmpty()
                )
            )
        } catch (e: IOException) {
            emitter.tryOnError(e)
        }
    }
}
