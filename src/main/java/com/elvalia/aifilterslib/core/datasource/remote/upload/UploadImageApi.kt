/*
 * Declares a Retrofit call that sends a request body with HTTP PUT to a full URL supplied on each
 * call.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface UploadImageApi {

    @PUT
    suspend fun upload(
        @Url uploadUrl: String,
        @Body requestBody: RequestBody
    ): Response<Unit>
}
