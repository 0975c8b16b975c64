package app.network

import io.reactivex.Single

/** Fetches a url and gives its body as a stream; nothing runs until the Single is subscribed. */
interface DownloaderClient {
    fun download(downloaderClientRequest: UrlRequest): Single<StreamResponse>
}
