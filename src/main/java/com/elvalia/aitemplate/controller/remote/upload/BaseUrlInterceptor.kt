/*
 * OkHttp interceptor that sends each request to the holder's base URL instead of its own.
 */
package com.elvalia.aitemplate.controller.remote.upload

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Custom interceptor to update the baseURL
 */
internal class BaseUrlInterceptor : Interceptor {

    internal lateinit var appConfigHolder: AppConfigHolder

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.let {
            it.request().newBuilder()
                .apply {
                    // The whole URL is replaced, path and query included, and an unassigned
                    // appConfigHolder throws here.
                    url(appConfigHolder.baseUrl)
                }
                .build()
                .let { updatedRequest -> it.proceed(updatedRequest) }
        }
    }
}
