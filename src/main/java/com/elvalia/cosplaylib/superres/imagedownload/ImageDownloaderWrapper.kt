package com.elvalia.cosplaylib.superres.imagedownload

/**
 * Used for handle image downloader states
 */
sealed class ImageDownloaderWrapper {
    /**
     * Represents download image and save to memory success state
     */
    object Success : ImageDownloaderWrapper()

    /**
     * Represents download image and save to memory error state
     *
     * @param code image downloading and saving error code
     */
    data class Error(val code: Int) : ImageDownloaderWrapper()
}
