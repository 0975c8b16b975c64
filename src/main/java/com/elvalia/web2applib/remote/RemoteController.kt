/*
 * Creates ApiService from the shared Retrofit builder and exposes it through a RemoteDataSource.
 */
package com.elvalia.web2applib.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class RemoteController(
    retrofitBuilder: Retrofit.Builder,
    okHttpClient: OkHttpClient
) {

    private val apiService: ApiService = retrofitBuilder
        .apply {
            // Retrofit requires a base URL to build, and each call's absolute @Url replaces it.
            baseUrl("https://localhost/")
            client(okHttpClient)
        }
        .build()
        .create(ApiService::class.java)

    val remoteDataSource = RemoteDataSource(apiService)
}
