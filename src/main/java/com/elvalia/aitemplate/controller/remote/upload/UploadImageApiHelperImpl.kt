/*
 * Calls the upload API and maps the HTTP outcome to a success or error wrapper.
 */
package com.elvalia.aitemplate.controller.remote.upload

import com.elvalia.aitemplate.controller.remote.upload.model.UploadImageFetchResponseWrapper
import okhttp3.RequestBody

class UploadImageApiHelperImpl(private val apiService: UploadImageApi) {

    suspend fun uploadImage(requestBody: RequestBody): UploadImageFetchResponseWrapper {
        val result = apiService.uploadImage(requestBody)
        // Any 2xx code, such as 204, gives Success, while 403 gives Error; thrown network errors
        // propagate to the caller.
        return if (result.raw().isSuccessful) UploadImageFetchResponseWrapper.Success
        else UploadImageFetchResponseWrapper.Error
    }
}
