package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model.ApplyFilterAPIRequest
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model.ApplyFilterAPIResult
import retrofit2.Response
import xn.a_2
import xn.o_2
import xn.y_2

/**
 * Returns the whole Response rather than only the body, so callers can read the status code of
 * failed calls.
 */
interface ApplyFilterAPI {
    @o_2
    suspend fun applyFilter(
        @y_2 url: String,
        @a_2 filterRequest: ApplyFilterAPIRequest,
    ): Response<ApplyFilterAPIResult>
}
