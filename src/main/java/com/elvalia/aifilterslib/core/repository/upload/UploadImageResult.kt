/*
 * The repository's upload outcome, mirroring the data source's UploadImageResult:
 * UploadImageSuccess, or UploadFailure holding the UploadError.
 */
package com.elvalia.aifilterslib.core.repository.upload

import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError

sealed class UploadImageResult {
    data object UploadImageSuccess : UploadImageResult()
    data class UploadFailure(val error: UploadError) : UploadImageResult()
}
