package com.elvalia.aifilterslib.core.datasource.remote.cancel

import retrofit2.Response

import xn.n_2
import xn.t_2
import xn.y_2

/**
 * Non-success responses are returned, not thrown, so callers check isSuccessful and code.
 */
interface CancelApi {
    @n_2
    suspend fun postCancel(
        @y_2 url: String,
        @t_2("correlation_id") correlationID: String,
        @t_2("operation_type") operationType: String,
    ): Response<Unit>
}
