package com.elvalia.aifilterslib.core.datasource.remote.upload

import okhttp3.RequestBody
import retrofit2.Response
import xn.a_2
import xn.p_2
import xn.y_2

/**
 * Returns the raw Response so callers can read the status code.
 */
interface UploadImageApi {

    @p_2
    suspend fun upload(
        @y_2 uploadUrl: String,
        @a_2 requestBody: RequestBody
    ): Response<Unit>
}
