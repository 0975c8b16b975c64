/*
 * Adapts an OkHttpClient to DownloaderClient by passing each request, together with this client,
 * to a DownloadEmitter.
 */
package download

import app.network.DownloaderClient
import app.network.StreamResponse
import app.network.UrlRequest
import emitter.DownloadEmitter
import io.reactivex.internal.operators.single.SingleCreate
import okhttp3.OkHttpClient

class OkHttpDownloaderClient(val okhttpClient: OkHttpClient) : DownloaderClient {

	override fun download(downloaderClientRequest: UrlRequest): SingleCreate<StreamResponse> {
		// Nothing runs until the returned Single is subscribed.
		return SingleCreate(DownloadEmitter(downloaderClientRequest, this))
	}
}
