package emitter

import app.network.StreamResponse
import app.network.UrlRequest
import download.OkHttpDownloaderClient
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.Request
import java.io.IOException

/**
 * Runs the GET for [request] on the client's OkHttpClient when subscribed. A successful answer is
 * emitted with its body stream (the subscriber closes it), length and ETag (empty when the server
 * sends none); a failed call or an unsuccessful status is emitted as an error.
 */
class DownloadEmitter(
    private val request: UrlRequest,
    private val client: OkHttpDownloaderClient,
) : SingleOnSubscribe<StreamResponse> {

    override fun subscribe(emitter: SingleEmitter<StreamResponse>) {
        val call = client.okhttpClient.newCall(Request.Builder().url(request.url).get().build())
        // Once the stream is handed on, the subscriber reads and closes it: the emitter's own
        // disposal after onSuccess must not cancel the call under it.
        var delivered = false
        emitter.setCancellable { if (!delivered) call.cancel() }
        try {
            val response = call.execute()
            if (!response.isSuccessful) {
                response.close()
                emitter.tryOnError(IOException("Download of ${request.url} failed: HTTP ${response.code}"))
                return
            }
            val body = response.body
            if (body == null) {
                response.close()
                emitter.tryOnError(IOException("Download of ${request.url} has no body"))
                return
            }
            delivered = true
            emitter.onSuccess(
                StreamResponse(
                    request = request,
                    inputStream = body.byteStream(),
                    contentLength = body.contentLength(),
                    etag = response.header("ETag").orEmpty(),
                )
            )
        } catch (e: IOException) {
            emitter.tryOnError(e)
        }
    }
}
