/*
 * Retrofit service with one suspend call that posts an apply-filter request and returns the full
 * HTTP response.
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter

import applyfilter.ApplyFilterAPIRequest
import applyfilter.ApplyFilterAPIResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ApplyFilterApi {

  @POST("")
  suspend fun applyFilter(
    @Url url: String, @Body filterRequest: ApplyFilterAPIRequest
  ): Response<ApplyFilterAPIResult>
}
