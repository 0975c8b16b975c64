/*
 * Builds the whole image enhancement stack once, at construction, and exposes one suspend call
 * that turns a caller's request into a use case request and maps the result back. The init block
 * reads the debug flag to pick dev or prod hosts, keys and URLs. It then wires OkHttp, an Apollo
 * client with AppSync websocket subscriptions and Retrofit APIs into data sources and repositories
 * for signed URLs, state fetch and upload. All of these feed the single EnhancementUseCase that
 * applyEnhancement calls.
 */
package com.elvalia.aifilterslib.operations.enhancement.controller

import android.content.Context
import enhancement.EnhancementRequest
import enhancementoutput.EnhancementOutput
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.google.gson.Gson
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.common.FileKeyExtensions
import com.elvalia.aifilterslib.core.common.Platform
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.ApolloSubscriptionService
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelApi
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLAPI
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchApi
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageApi
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.EnhancementResult
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.EnhancementUseCase
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.EnhancementUseCaseRequest
import enhancement.model.EnhancementRequestType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.api.ApiKeyInterceptor
import logging.LogSink
import java.util.UUID

/**
 * The Context parameter is not used anywhere in the shown code. The logger and Retrofit builder
 * are passed into the repositories and APIs built below.
 */
class EnhancementController(
    context: Context,
    val config: AiFiltersConfig,
    aiFiltersLogger: LogSink,
    retrofitBuilder: Retrofit.Builder,
) {

    /**
     * Assigned once at the end of init, after every repository it needs has been built.
     */
    val enhancementUseCase: EnhancementUseCase

    init {
        // This single flag selects every dev or prod pair below, so one instance never mixes
        // environments.
        val isDebugMode = config.appConfig.isDebugMode
        val okHttpClientBuilder = OkHttpClient.Builder()
        // Full request and response bodies are logged only in debug builds.
        if (isDebugMode) {
            okHttpClientBuilder.addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            )
        }

        val host = if (isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl
        val apiKey = if (isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey

        // The logging interceptor is added before the API key interceptor, so the header-adding
        // one runs later in the chain.
        val okHttpClient = okHttpClientBuilder
            .addInterceptor(ApiKeyInterceptor(host, apiKey))
            .build()
        val apolloServerUrl =
            if (isDebugMode) config.apollo.serverUrl.devUrl else config.apollo.serverUrl.prodUrl
        val subscriptionServerUrl =
            if (isDebugMode) config.apollo.socketUrl.devUrl else config.apollo.socketUrl.prodUrl
        // Carries the same host and key as the interceptor above. It is used both to build the
        // websocket URL and for the AppSync protocol factory.
        val map = mapOf(
            "host" to if (isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl,
            "x-api-key" to if (isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
        )
        // AppSync realtime endpoint takes the authorization headers as encoded query parameters
        val serverUrl = AppSyncWsProtocol.buildUrl(
            baseUrl = subscriptionServerUrl,
            authorization = map,
        )
        // Queries go to apolloServerUrl and subscriptions to the socket URL. Both share
        // okHttpClient, so HTTP queries also pass through the API key interceptor.
        val apolloClient = ApolloClient
            .Builder()
            .httpServerUrl(apolloServerUrl)
            .webSocketServerUrl(serverUrl)
            .wsProtocol(
                AppSyncWsProtocol
                    .Factory(
                        map
                    )
            )
            .okHttpClient(okHttpClient)
            .build()

        // One Gson instance is shared by the signed URL, state fetch and subscription layers.
        val gson = Gson()

        // Retrofit needs a base URL to build, so a placeholder is set. The real endpoint from
        // config goes to the data source alongside the API. The same builder is reused for each
        // API below, and each build makes a separate Retrofit instance.
        val signedUrlAPI =
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(SignedURLAPI::class.java)
        val signedUrlDataSource =
            SignedURLRemoteDataSource(
                gson,
                signedUrlAPI,
                if (isDebugMode) config.api.signedUrl.devUrl else config.api.signedUrl.prodUrl
            )
        val signedURLRepository = SignedURLRepository(signedUrlDataSource, config)

        val stateFetchAPI =
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(StateFetchApi::class.java)

        val cancelAPI =
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(CancelApi::class.java)

        val stateFetchDataSource =
            StateFetchRemoteDataSource(
                gson,
                stateFetchAPI,
                if (isDebugMode) config.api.stateFetchUrl.devUrl else config.api.stateFetchUrl.prodUrl
            )
        // The cancel endpoint is the state fetch URL plus "/cancel". For example, a state fetch
        // URL ending in /state becomes /state/cancel.
        val cancelDataSource =
            CancelRemoteDataSource(
                cancelAPI,
                if (isDebugMode) "${config.api.stateFetchUrl.devUrl}/cancel"
                else "${config.api.stateFetchUrl.prodUrl}/cancel"
            )
        // Subscription-based state updates travel over the Apollo client. The REST state fetch
        // source is used alongside it in the repository.
        val stateFetchApolloDataSource =
            StateFetchApolloDataSource(ApolloSubscriptionService(apolloClient, gson))
        val stateFetchRepository =
            StateFetchRepository(
                stateFetchDataSource,
                stateFetchApolloDataSource,
                aiFiltersLogger,
                config
            )
        CancelRepository(cancelDataSource, aiFiltersLogger)

        val uploadImageAPI =
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(UploadImageApi::class.java)

        val uploadImageDataSource = UploadImageRemoteDataSource(uploadImageAPI)
        val uploadImageRepository = UploadImageRepository(uploadImageDataSource, config)


        // The use case receives the signed URL, state fetch and upload repositories, together with
        // the logger and config.
        enhancementUseCase = EnhancementUseCase(
            signedURLRepository,
            stateFetchRepository,
            uploadImageRepository,
            aiFiltersLogger,
            config,
        )
    }

    /**
     * Suspends until the use case finishes and returns either a failure carrying the error or a
     * success carrying the result URL.
     */
    suspend fun applyEnhancement(enhancementRequest: EnhancementRequest): EnhancementOutput {
        // This `when` has no else branch, so EnhancementRequestType must be sealed. A new subtype fails
        // to compile here until it gets an operation type and a state name.
        val operationType = when (enhancementRequest.enhancementType) {
            is EnhancementRequestType.UpscaleEnhancementType -> "clipdrop-upscale"
            is EnhancementRequestType.TypeEnhancementType -> "enhancement"
        }
        // Pairs with operationType. An upscale request gets "clipdrop-upscale" with
        // "CLIPDROP_UPSCALE_COMPLETED", and any other type gets "enhancement" with
        // "PROCESS_COMPLETED".
        val stateName = when (enhancementRequest.enhancementType) {
            is EnhancementRequestType.UpscaleEnhancementType -> "CLIPDROP_UPSCALE_COMPLETED"
            is EnhancementRequestType.TypeEnhancementType -> "PROCESS_COMPLETED"
        }
        // The file key is a fresh random UUID plus the JPG extension on every call, so repeated
        // calls with the same file still get distinct keys.
        val enhancementUseCaseRequest = EnhancementUseCaseRequest(
            appID = config.appConfig.appId,
            appPlatform = Platform.ANDROID.paramName,
            operationType = operationType,
            invoiceToken = enhancementRequest.invoiceToken,
            stateName = stateName,
            fileKey = "${UUID.randomUUID()}${FileKeyExtensions.JPG.extensionName}",
            file = enhancementRequest.file,
            enhancementType = enhancementRequest.enhancementType,
        )
        // Both result types are handled with no else branch. A new EnhancementResult subtype must
        // be mapped here before this compiles.
        return when (val result = enhancementUseCase.applyEnhancement(enhancementUseCaseRequest)) {
            is EnhancementResult.Failed -> {
                // The error is forwarded unchanged rather than thrown, so callers must check the
                // output type.
                EnhancementOutput.OutputFailure(result.error)
            }

            is EnhancementResult.Success -> {
                // Only the result URL reaches the caller. Other data the use case holds is not
                // exposed here.
                EnhancementOutput.OutputSuccess(result.resultUrl)
            }
        }
    }
}
