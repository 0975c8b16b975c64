/*
 * Retrofit API that uploads a raw request body with one PUT call and returns only the status.
 */
package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT

interface UploadImageApi {

    @PUT(".")
    suspend fun uploadImage(@Body requestBody: RequestBody): Response<Unit>
}
