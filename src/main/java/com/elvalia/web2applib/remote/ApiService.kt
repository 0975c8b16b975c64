/*
 * Retrofit interface for two POST calls, each taking its full target as an @Url argument.
 */
package com.elvalia.web2applib.remote

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

internal interface ApiService {

    /**
     * Only client events send extra headers, and Response<Unit> means only the status is used.
     */
    @POST
    suspend fun sendClientEvent(
        @HeaderMap headers: Map<String, String>,
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<Unit>

    @POST
    suspend fun sendCampaignEvent(
        @Url url: String,
        @Body requestBody: RequestBody
    ): Response<Unit>
}
