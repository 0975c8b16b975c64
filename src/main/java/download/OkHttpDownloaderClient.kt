package download

import app.network.DownloaderClient
import app.network.UrlRequest
import emitter.DownloadEmitter
import app.network.StreamResponse
import io.reactivex.Single
import okhttp3.OkHttpClient

class OkHttpDownloaderClient(val okhttpClient: OkHttpClient) : DownloaderClient {

	/**
	 * No work runs until subscription, which goes through the DownloadEmitter built here.
	 */
	override fun download(downloaderClientRequest: UrlRequest): Single<StreamResponse> {
		return Single.create(DownloadEmitter(downloaderClientRequest, this))
	}
}
