/*
 * Outcome of one image upload: Success, or Failed with its UploadError.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

sealed class UploadImageResult {
    data object Success : UploadImageResult()
    data class Failed(val error: UploadError) : UploadImageResult()
}
