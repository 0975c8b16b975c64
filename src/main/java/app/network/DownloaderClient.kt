package app.network

import io.reactivex.Single

/**
 * Fetches a URL; the Single emits the open response stream once the server answered.
 */
interface DownloaderClient {
    fun download(downloaderClientRequest: UrlRequest): Single<StreamResponse>
}
