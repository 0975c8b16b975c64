/*
 * Retrofit service that fetches analysis state from the relative path "state" using four query
 * parameters, returning a generic ImageAnalysisResponseModel.
 */
package com.elvalia.aitemplate.controller.remote.fetch

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisResponseModel

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

interface ImageAnalysisApiService {
    /**
     * Retrofit omits any null argument from the query string.
     */
    @GET("state")
    suspend fun <T> fetchAnalysisState(
        @Query("app_id")
        appID: String?,
        @Query("app_platform")
        appPlatform: String?,
        @Query("correlation_id")
        correlationID: String?,
        @Query("operation_type")
        operationType: String?
    ): Response<ImageAnalysisResponseModel<T>>
}
