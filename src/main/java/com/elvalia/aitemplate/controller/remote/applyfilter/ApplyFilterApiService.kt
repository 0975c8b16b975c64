/*
 * Retrofit service that posts a filter request to the relative path "process".
 */
package com.elvalia.aitemplate.controller.remote.applyfilter

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

interface ApplyFilterApiService {
    /**
     * Response<Unit> keeps no body, so callers can only act on the HTTP status.
     */
    @POST("process")
    suspend fun processFilter(
        @Body requestBody: ApplyFilterRequestModel
    ): Response<Unit>
}
