/*
 * Retrofit interface that issues a PATCH to a caller-supplied URL, with the correlation ID and
 * operation type sent as query parameters.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel

import retrofit2.Response

import retrofit2.http.PATCH
import retrofit2.http.Query
import retrofit2.http.Url

interface CancelApi {
    @PATCH
    suspend fun postCancel(
        @Url url: String,
        @Query("correlation_id") correlationID: String,
        @Query("operation_type") operationType: String,
    ): Response<Unit>
}
