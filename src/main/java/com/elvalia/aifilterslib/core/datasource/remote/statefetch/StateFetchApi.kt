/*
 * Declares a Retrofit GET call whose whole address comes from the url argument, sending the
 * identifiers as query parameters; a null imageId is left out of the query.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch

import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface StateFetchApi {
    /**
     * With no path on the annotation, every call must pass the complete address in url.
     */
    @GET
    suspend fun <T> requestState(
        @Url url: String,
        @Query("app_id") appID: String,
        @Query("app_platform") appPlatform: String,
        @Query("correlation_id") correlationID: String,
        @Query("operation_type") operationType: String,
        @Query("image_id") imageId: String?
    ): Response<StateFetchApiResponse<T>?>
}
