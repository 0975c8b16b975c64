/*
 * Outcome of ImageDownloader: Success carries the saved path, Error a code.
 */
package cosplay.ai.superres.imagedownload

sealed class ImageDownloaderWrapper {
    data class Success(val path: String?) : ImageDownloaderWrapper()
    data class Error(val code: Int) : ImageDownloaderWrapper()
}
