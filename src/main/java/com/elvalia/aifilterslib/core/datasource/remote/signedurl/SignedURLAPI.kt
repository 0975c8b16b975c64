package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse

import okhttp3.RequestBody

import xn.a_2
import xn.j_2
import xn.o_2
import xn.y_2

import retrofit2.Response

/**
 * Keeps Map<String, String> and the other generic types free of JVM wildcards in the method
 * signatures read by reflection.
 */
@JvmSuppressWildcards
interface SignedURLAPI {

    @o_2
    suspend fun <T> postSignedUrl(
        @y_2 url: String,
        @a_2 requestBody: RequestBody
    ): Response<SignedURLAPIResponse<T>>

    /**
     * Used only when the request carries a non-empty header map.
     */
    @o_2
    suspend fun <T> postSignedUrlWithHeaders(
        @j_2 headers: Map<String, String>,
        @y_2 url: String,
        @a_2 requestBody: RequestBody
    ): Response<SignedURLAPIResponse<T>>
}
