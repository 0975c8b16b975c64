/*
 * Builds the network stack lazily: an OkHttpClient with 60-second timeouts, a Retrofit builder
 * using Gson, and a RemoteController that wraps both. Nothing is created until remoteController is
 * first read, and then each dependency is built once.
 */
package com.elvalia.web2applib.remote

import config.AppConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Api Manager for Web2App lib
 */
internal class ApiManager {

    private val remoteModule by lazy { RemoteModule() }

    private val okHttpClient by lazy {
        with(remoteModule) {
            OkHttpClient.Builder()
                .callTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // BODY logs full request and response bodies and headers, so it applies only
                    // when the debug setting is on.
                    level = if (AppConfig.settings.isDebug) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                })
                .build()
        }
    }

    private val retrofitBuilder by lazy {
        with(remoteModule) {
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.newBuilder().build())
        }
    }

    val remoteController: Lazy<RemoteController> = lazy {
        RemoteController(
            retrofitBuilder,
            okHttpClient
        )
    }

    companion object {
        /**
         * This class never assigns the field, so it holds whatever other code stores there.
         */
        var instance: ApiManager? = null
    }

}
