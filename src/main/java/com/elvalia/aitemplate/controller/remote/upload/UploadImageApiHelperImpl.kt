package com.elvalia.aitemplate.controller.remote.upload

import com.elvalia.aitemplate.controller.remote.upload.model.UploadImageFetchResponseWrapper
import okhttp3.z_2

class UploadImageApiHelperImpl(private val apiService: UploadImageApi) {

    suspend fun uploadImage(requestBody: z_2): UploadImageFetchResponseWrapper {
        val result = apiService.uploadImage(requestBody)
        // Any non-2xx status maps to Error. Exceptions from the call are not caught here and reach
        // the caller.
        return if (result.raw().isSuccessful) UploadImageFetchResponseWrapper.Success
        else UploadImageFetchResponseWrapper.Error
    }
}
