/*
 * Retrofit interface that issues a single GET for the app config JSON. It sends app id, platform
 * and version as headers and returns the whole Response so callers can check the HTTP status.
 */
package com.elvalia.appchecklib.datasource.remote

import com.elvalia.appchecklib.datasource.remote.model.AppCheckRemoteDataResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface AppCheckAPI {

    @GET("product/public/app_configs.json")
    suspend fun getAppConfigs(
        @Header("x-app-id") appID: String,
        @Header("x-app-platform") appPlatform: String?,
        @Header("x-app-version") appVersion: Int?,
    ): Response<AppCheckRemoteDataResponse>
}
