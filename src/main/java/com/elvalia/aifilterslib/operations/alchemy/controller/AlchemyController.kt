/*
 * Builds the whole alchemy pipeline once, in the constructor, and exposes a single suspend call
 * that runs it. The init block picks dev or prod URLs and keys from config by debug mode. It makes
 * one OkHttpClient for Apollo's HTTP and websocket engines and creates the Retrofit services from
 * the caller's builder. Remote data sources feed repositories, and those feed AlchemyUseCase.
 * applyAlchemy adds the app id, the platform and a generated file key to the caller's request,
 * then maps the use case's result onto the public AlchemyResult type.
 */
package com.elvalia.aifilterslib.operations.alchemy.controller

import android.content.Context
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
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
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.AlchemyUseCase
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.AlchemyUseCaseRequest
import app.api.ApiKeyInterceptor
import logging.LogSink
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.alchemy.AlchemyRequest
import alchemy.result.AlchemyResult
import retrofit2.Retrofit
import java.util.UUID

/**
 * Construction does all the wiring eagerly, so each instance builds its own OkHttp and Apollo
 * clients; applyAlchemy relies on init having assigned useCase.
 */
class AlchemyController(
    context: Context,
    private val config: AiFiltersConfig,
    aiFiltersLogger : LogSink,
    retrofitBuilder: Retrofit.Builder
) {

    /**
     * Only member that keeps the built object graph; it is assigned once, at the end of init.
     */
    private val useCase: AlchemyUseCase

    init {
        // Every URL and key choice below branches on this flag, so one setting switches the whole
        // controller between dev and prod.
        val isDebug = config.appConfig.isDebugMode

        val client = OkHttpClient.Builder().apply {
            // Full body logging exists only in debug builds; it is added ahead of
            // ApiKeyInterceptor, so it runs before that interceptor for each request.
            if (isDebug) {
                addInterceptor(HttpLoggingInterceptor().apply {
                    this.level = HttpLoggingInterceptor.Level.BODY
                })
            }
        }.addInterceptor(
            ApiKeyInterceptor(
                if (isDebug) config.apollo.host.devUrl else config.apollo.host.prodUrl,
                if (isDebug) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
            )
        ).build()

        val apolloClient = ApolloClient.Builder().apply {
            // The HTTP and websocket endpoints are configured separately; changing one environment
            // means touching both.
            httpServerUrl( if (isDebug) config.apollo.serverUrl.devUrl else config.apollo.serverUrl.prodUrl)

            // AppSync expects the authorization headers base64-encoded in the websocket url
            webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(
                    baseUrl = if (isDebug) config.apollo.socketUrl.devUrl else config.apollo.socketUrl.prodUrl,
                    authorization = mapOf(
                        "host" to if (isDebug) config.apollo.host.devUrl else config.apollo.host.prodUrl,
                        "x-api-key" to if (isDebug) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
                    )
                )
            )

            // This map must match the authorization map passed to buildUrl above, because the host
            // and key are given in both places.
            this.wsProtocol(
                AppSyncWsProtocol.Factory(
                    mapOf(
                        "host" to if (isDebug) config.apollo.host.devUrl else config.apollo.host.prodUrl,
                        "x-api-key" to if (isDebug) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
                    )
                )
            )
            // Both engines reuse the OkHttpClient above, so its interceptors also apply to Apollo
            // HTTP requests.
            this.httpEngine(DefaultHttpEngine(okHttpClient = client))
            this.webSocketEngine(DefaultWebSocketEngine(client))
        }.build()

        val gson = Gson()

        // Retrofit.Builder.build() requires a base URL; the builder belongs to the caller and is
        // changed here, not copied.
        retrofitBuilder.baseUrl("https://localhost/")

        // The signed URL data source gets its endpoint from config as a separate argument.
        val signedURLAPI = retrofitBuilder.build().create(SignedURLAPI::class.java)

        val signedURLRemoteDataSource = SignedURLRemoteDataSource(
            gson,
            signedURLAPI,
           if (isDebug) config.api.signedUrl.devUrl else config.api.signedUrl.prodUrl
        )

        val signedURLRepository = SignedURLRepository(
            signedURLRemoteDataSource,
            config
        )

        // The same builder is set again before each build(); all four APIs come from it.
        retrofitBuilder.baseUrl("https://localhost/")

        val stateFetchAPI = retrofitBuilder.build().create(StateFetchApi::class.java)

        val serverUrl = if (isDebug) config.api.stateFetchUrl.devUrl else config.api.stateFetchUrl.prodUrl

        retrofitBuilder.baseUrl("https://localhost/")

        val cancelApi = retrofitBuilder.build().create(CancelApi::class.java)
        val cancelBaseUrl =  if (isDebug) config.api.stateFetchUrl.devUrl else config.api.stateFetchUrl.prodUrl
        // The cancel endpoint is the state-fetch base with "/cancel" appended, so it follows the
        // same dev/prod switch.
        val cancelUrl = cancelBaseUrl + "/cancel"

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            stateFetchAPI,
            serverUrl
        )

        val apolloSubscriptionService = ApolloSubscriptionService(
            apolloClient,
            gson
        )

        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            apolloSubscriptionService
        )

        // The repository gets both the Retrofit-backed and the Apollo subscription-backed state
        // sources, plus the logger and config.
        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource,
            stateFetchApolloDataSource,
            aiFiltersLogger,
            config
        )

        val cancelRemote = CancelRemoteDataSource(cancelApi, cancelUrl)
        // Created but not handed to the use case
        CancelRepository(cancelRemote, aiFiltersLogger)

        retrofitBuilder.baseUrl("https://localhost/")
        val uploadImageApi =
            retrofitBuilder.build().create(UploadImageApi::class.java)

        // Unlike the signed URL, state-fetch and cancel sources, this one receives no URL here.
        val uploadImageRemoteDataSource = UploadImageRemoteDataSource(
            uploadImageApi
        )

        val uploadImageRepository = UploadImageRepository(
            uploadImageRemoteDataSource,
            config
        )

        useCase = AlchemyUseCase(
            signedURLRepository = signedURLRepository,
            stateFetchRepository = stateFetchRepository,
            uploadRepository = uploadImageRepository,
            logger = aiFiltersLogger,
            config = config
        )

    }

    /**
     * Builds the use-case request, suspends until the use case finishes, and maps its outcome.
     * Each call makes a fresh file key: a random UUID string plus the PNG extension. Two calls
     * with the same file therefore never share a key.
     */
    suspend fun applyAlchemy(alchemyRequest: AlchemyRequest): AlchemyResult {
        val alchemyUseCaseRequest = AlchemyUseCaseRequest(
            appID = config.appConfig.appId,
            appPlatform = Platform.ANDROID.paramName,
            invoiceToken = alchemyRequest.invoiceToken,
            fileKey = UUID.randomUUID().toString() + FileKeyExtensions.PNG.extensionName,
            file = alchemyRequest.file,
            alchemyType = alchemyRequest.alchemyType
        )

        // The when has no else branch, so the use case's AlchemyResult must have exactly these two
        // subtypes; full names avoid a clash with the imported public AlchemyResult.
        return when (val useCaseResult = useCase.applyAlchemy(alchemyUseCaseRequest)) {
            is com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.AlchemyResult.Success -> {
                AlchemyResult.Success(useCaseResult.resultUrl)
            }
            is com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.AlchemyResult.Failed -> {
                AlchemyResult.Failed(useCaseResult.error)
            }
        }
    }
}
