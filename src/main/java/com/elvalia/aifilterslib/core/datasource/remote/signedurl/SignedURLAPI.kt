/*
 * Declares two Retrofit POST calls to a URL given at call time, one also sending a header map,
 * each returning the raw Response around a generically typed body.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

import retrofit2.Response

/**
 * Stops Kotlin from emitting wildcard generic types in the Java signatures that Retrofit reads.
 */
@JvmSuppressWildcards
interface SignedURLAPI {

    @POST
    suspend fun <T> postSignedUrl(
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<SignedURLAPIResponse<T>>

    @POST
    suspend fun <T> postSignedUrlWithHeaders(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<SignedURLAPIResponse<T>>
}
