package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.RequestBody
import retrofit2.Response
import xn.a_2
import xn.p_2

/**
 * The response body is Unit, so callers can only act on the HTTP status.
 */
interface UploadImageApi {

    @p_2(".")
    suspend fun uploadImage(@a_2 requestBody: RequestBody): Response<Unit>
}
