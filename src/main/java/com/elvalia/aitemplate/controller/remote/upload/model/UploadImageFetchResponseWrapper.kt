package com.elvalia.aitemplate.controller.remote.upload.model

/**
 * Whether one image reached its signed upload URL.
 */
sealed class UploadImageFetchResponseWrapper {
    data object Success : UploadImageFetchResponseWrapper()
    data object Error : UploadImageFetchResponseWrapper()
}
