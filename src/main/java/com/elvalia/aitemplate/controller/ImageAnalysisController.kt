/*
 * Builds three Retrofit services over one OkHttp setup, each pointed at its own dev or prod base
 * URL, and wraps each in a helper. It hands those helpers, the unlogged client, the config and a
 * Gson to ImageAnalysisUseCase. getImageAnalysis only packs its arguments into a use-case Param
 * and runs execute on Dispatchers.IO. All wiring happens in init, so a constructed controller is
 * ready to call.
 */
package com.elvalia.aitemplate.controller

import com.google.gson.Gson
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterApiService
import com.elvalia.aitemplate.controller.remote.applyfilter.ApplyFilterFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisApiService
import com.elvalia.aitemplate.controller.remote.fetch.ImageAnalysisFetchApiHelperImpl
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisApi
import com.elvalia.aitemplate.controller.remote.send.ImageAnalysisApiHelperImpl
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.usecase.ImageAnalysisUseCase
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import converter.ConverterFactoryProvider
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Each instance builds its own clients and services, so creating many instances repeats all the
 * network setup.
 */
class ImageAnalysisController(
    aiFiltersConfig: ImageAnalysisConfig,
) {
    private val sendApi: ImageAnalysisApi
    private val applyFilterApi: ApplyFilterApiService
    private val fetchApi: ImageAnalysisApiService
    private val useCase: ImageAnalysisUseCase

    /**
     * The three services are built in order from one builder: each baseUrl call replaces the
     * previous one, so build() must follow it directly.
     */
    init {
        // This client never gets the logger and is the one the use case receives; callTimeout caps
        // each whole call at 60 seconds, on top of the per-phase limits.
        val okHttpClient =
            OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build()

        // newBuilder keeps this client's timeouts, pool and dispatcher. The BODY logger is added
        // only in debug mode with the logger enabled, and only to the copy Retrofit uses.
        val client =
            okHttpClient.newBuilder().apply {
                // Both flags must be true: with isDebugMode set but isLoggerEnabled left at its
                // default false, nothing is logged.
                if (aiFiltersConfig.isDebugMode && aiFiltersConfig.isLoggerEnabled) {
                    this.addInterceptor(
                        HttpLoggingInterceptor().apply {
                            // BODY logs headers and full request and response bodies, including
                            // uploaded file contents.
                            level = HttpLoggingInterceptor.Level.BODY
                        },
                    )
                }
            }

        // One builder is shared by the three services; only the base URL changes between them.
        val retrofitBuilder =
            Retrofit.Builder()
                .addConverterFactory(ConverterFactoryProvider.create())
                .client(client.build())

        // Retrofit rejects a base URL whose path does not end in '/', so a config URL without one
        // fails here in the constructor.
        retrofitBuilder.baseUrl(
            if (aiFiltersConfig.isDebugMode) {
                aiFiltersConfig.api.imageAnalysisUrl.dev
            } else {
                aiFiltersConfig.api.imageAnalysisUrl.prod
            },
        )
        // build() takes the base URL set at that moment, so the later baseUrl calls leave sendApi
        // unchanged.
        sendApi = retrofitBuilder.build().create(ImageAnalysisApi::class.java)

        retrofitBuilder.baseUrl(
            if (aiFiltersConfig.isDebugMode) {
                aiFiltersConfig.applyAPI.imageApplyUrl.dev
            } else {
                aiFiltersConfig.applyAPI.imageApplyUrl.prod
            },
        )
        // Same pattern with the apply URL pair.
        applyFilterApi = retrofitBuilder.build().create(ApplyFilterApiService::class.java)

        retrofitBuilder.baseUrl(
            if (aiFiltersConfig.isDebugMode) {
                aiFiltersConfig.fetchAPI.imageAnalysisFetchUrl.dev
            } else {
                aiFiltersConfig.fetchAPI.imageAnalysisFetchUrl.prod
            },
        )
        // Same pattern with the fetch URL pair.
        fetchApi = retrofitBuilder.build().create(ImageAnalysisApiService::class.java)

        val sendApiHelper = ImageAnalysisApiHelperImpl(apiService = sendApi)

        val fetchApiHelper = ImageAnalysisFetchApiHelperImpl(apiService = fetchApi)

        val applyFetchApiHelper = ApplyFilterFetchApiHelperImpl(apiService = applyFilterApi)

        // The use case gets okHttpClient rather than the logged copy, along with the whole config.
        useCase =
            ImageAnalysisUseCase(
                apiHelper = sendApiHelper,
                apiFetchHelper = fetchApiHelper,
                imageAnalysisFetch = applyFetchApiHelper,
                httpClient = okHttpClient,
                config = aiFiltersConfig,
                gson = Gson(),
            )
    }

    /**
     * responseType carries T's class at runtime, since T itself is erased; the wrapper returned is
     * typed by it.
     */
    suspend fun <T> getImageAnalysis(
        request: ImageAnalysisRequestModel,
        uploadFiles: ArrayList<File>,
        analysisType: String,
        responseType: Class<T>,
    ): ImageAnalysisDomainWrapper<T> {
        // Callers on any dispatcher, including the main one, are moved off it; execute's result or
        // exception passes straight back.
        return withContext(Dispatchers.IO) {
            useCase.execute(
                params =
                    ImageAnalysisUseCase.Param(
                        body = request,
                        uploadFiles = uploadFiles,
                        analysisType = analysisType,
                        responseType = responseType,
                    ),
            )
        }
    }
}
