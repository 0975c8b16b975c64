/*
 * Declares the Retrofit endpoint for applying a filter. It is a suspending POST whose target
 * address is passed on each call and whose body is an ApplyFilterAPIRequest.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model.ApplyFilterAPIRequest
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model.ApplyFilterAPIResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ApplyFilterAPI {
    @POST
    suspend fun applyFilter(
        @Url url: String,
        @Body filterRequest: ApplyFilterAPIRequest,
    ): Response<ApplyFilterAPIResult>
}
