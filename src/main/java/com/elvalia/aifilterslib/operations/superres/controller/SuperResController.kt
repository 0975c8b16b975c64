/*
 * Builds, once per instance, the whole network and use-case graph that super-resolution requests
 * need, then routes each request to the right branch of that graph. The constructor creates one
 * OkHttp client, an Apollo client that uses it for AppSync subscriptions, and several Retrofit
 * services. It wraps these in data sources and repositories and feeds them into a single
 * SuperResUseCase. applySuperRes picks the Original or Generated path from the ImageSource
 * subtype, builds the matching input from config plus the source's fields, and maps the outcome to
 * SuperResResult. Each dev/prod choice reads appConfig.isDebugMode, so logging, hosts, keys and
 * endpoints all switch together.
 */
package com.elvalia.aifilterslib.operations.superres.controller

import android.content.Context
import app.api.ApiKeyInterceptor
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
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterApi
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.superres.usacase.SuperResInput
import com.elvalia.aifilterslib.operations.superres.usacase.mapResult
import com.elvalia.aifilterslib.operations.superres.usacase.SuperResUseCase
import app.imagesource.ImageSource
import java.util.UUID
import logging.LogSink
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.superres.SuperResResult

/**
 * The Retrofit.Builder passed in is mutated: each baseUrl call changes the caller's builder, and
 * each build() yields a separate Retrofit instance from it.
 */
class SuperResController(
    context: Context,
    val config: AiFiltersConfig,
    aiFiltersLogger: LogSink,
    retrofitBuilder: Retrofit.Builder
) {
    /**
     * Public property holding the same ApplyFilterApi instance that the apply-filter data source
     * receives; the other Retrofit services stay local to init.
     */
    val applyFilterService: ApplyFilterApi

    /**
     * Both are inner objects of one SuperResUseCase, so they share its repositories, logger and
     * config.
     */
    val original: SuperResUseCase.Original
    val generated: SuperResUseCase.Generated

    init {
        val appConfig = config.appConfig

        val client = OkHttpClient.Builder()
            .apply {
                // Full request and response bodies are logged only in debug mode; in release the
                // client carries just the API-key interceptor.
                val debug = appConfig.isDebugMode
                if (debug) {
                    val interceptor =
                        HttpLoggingInterceptor()
                            .apply {
                                level = HttpLoggingInterceptor.Level.BODY
                            }

                    addInterceptor(interceptor)
                }
            }
            .addInterceptor(
                interceptor = ApiKeyInterceptor(
                    host = if (appConfig.isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl,
                    apiKey = if (appConfig.isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
                )
            )
            .build()

        // The Apollo client reuses the OkHttp client built above, so its HTTP traffic passes
        // through the same interceptors.
        val apolloClient = ApolloClient.Builder().apply {
            httpServerUrl(if (appConfig.isDebugMode) config.apollo.serverUrl.devUrl else config.apollo.serverUrl.prodUrl)
            // AppSync needs the host and x-api-key in the handshake URL and also in the protocol's
            // own messages, which is why the same map is built twice below.
            webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(
                    baseUrl = if (appConfig.isDebugMode) config.apollo.socketUrl.devUrl else config.apollo.socketUrl.prodUrl,
                    authorization = mapOf(
                        "host" to if (appConfig.isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl,
                        "x-api-key" to if (appConfig.isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
                    )
                )
            )
            wsProtocol(
                AppSyncWsProtocol.Factory(
                    authorization = mapOf(
                        "host" to if (appConfig.isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl,
                        "x-api-key" to if (appConfig.isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
                    )
                )
            )
            okHttpClient(client)
        }.build()

        // One Gson instance is shared by the signed-URL, state-fetch and subscription layers.
        val gson = Gson()

        // Placeholder base URL; each data source receives its full endpoint URL.
        retrofitBuilder.baseUrl("https://localhost/")
        // Each data source gets its full endpoint URL separately, so this service never relies on
        // the placeholder base URL.
        val signedUrlApi: SignedURLAPI = retrofitBuilder.build().create(SignedURLAPI::class.java)

        val signedUrlRemoteDataSource =
            SignedURLRemoteDataSource(
                gson,
                signedUrlApi,
                if (appConfig.isDebugMode) {
                    config.api.signedUrl.devUrl
                } else {
                    config.api.signedUrl.prodUrl
                }
            )

        // The repository also gets config, so the signed-URL flow can read settings beyond the URL
        // chosen here.
        val signedUrlRepository = SignedURLRepository(signedUrlRemoteDataSource, config)

        retrofitBuilder.baseUrl("https://localhost/")
        val stateFetchApi: StateFetchApi = retrofitBuilder.build().create(StateFetchApi::class.java)

        retrofitBuilder.baseUrl("https://localhost/")
        val cancelApi: CancelApi = retrofitBuilder.build().create(CancelApi::class.java)

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            stateFetchApi,
            if (appConfig.isDebugMode) {
                config.api.stateFetchUrl.devUrl
            } else {
                config.api.stateFetchUrl.prodUrl
            }
        )

        // The cancel endpoint is derived from the state-fetch URL; a state-fetch URL ending in
        // "/state" becomes one ending in "/state/cancel".
        val cancelRemoteDataSource = CancelRemoteDataSource(
            cancelApi,
            if (appConfig.isDebugMode) {
                "${config.api.stateFetchUrl.devUrl}/cancel"
            } else {
                "${config.api.stateFetchUrl.prodUrl}/cancel"
            }
        )

        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            ApolloSubscriptionService(
                apolloClient,
                gson
            )
        )

        // State fetching is given both the REST source and the GraphQL subscription source, plus
        // the logger.
        val stateFetchRepository =
            StateFetchRepository(
                stateFetchRemoteDataSource,
                stateFetchApolloDataSource,
                aiFiltersLogger,
                config
            )

        val cancelRepository = CancelRepository(cancelRemoteDataSource, aiFiltersLogger)

        retrofitBuilder.baseUrl("https://localhost/")
        val uploadImageApi: UploadImageApi = retrofitBuilder.build().create(UploadImageApi::class.java)

        // Unlike the other data sources, this one gets no endpoint URL from this class.
        val uploadImageRemoteDataSource = UploadImageRemoteDataSource(uploadImageApi)
        val uploadImageRepository = UploadImageRepository(uploadImageRemoteDataSource, config)

        retrofitBuilder.baseUrl("https://localhost/")
        // Assigned inside init because the property is a val with no initializer; it must be set
        // before the data source below reads it.
        applyFilterService = retrofitBuilder.build().create(ApplyFilterApi::class.java)

        val applyFilterRemoteDataSource = ApplyFilterRemoteDataSource(
            applyFilterApi = applyFilterService,
            applyFilterUrl = if (config.appConfig.isDebugMode) {
                config.api.applyFilterUrl.devUrl
            } else {
                config.api.applyFilterUrl.prodUrl
            }
        )

        // The use case holds only the repositories and data sources passed here; the other objects
        // built above reach it through them.
        val superResUseCase =
            SuperResUseCase(
                applyFilterRemoteDataSource = applyFilterRemoteDataSource,
                signedURLRepository = signedUrlRepository,
                stateFetchRepository = stateFetchRepository,
                uploadRepository = uploadImageRepository,
                logger = aiFiltersLogger,
                config = config
            )

        // Inner-class instances bound to superResUseCase; they can only be created from an
        // existing use case.
        original = superResUseCase.Original()
        generated = superResUseCase.Generated()
    }

    suspend fun applySuperRes(
        imageSource: ImageSource
    ): SuperResResult {
        // The when is an expression with no else branch, so any new ImageSource subtype needs a
        // branch here before this compiles.
        return when (imageSource) {
            is ImageSource.FromGeneratedImage -> {
                // A generated image is referenced by its existing path and correlation ID rather
                // than by a file, so this input has no file key.
                val input = SuperResInput.FromGeneratedImage(
                    appID = config.appConfig.appId,
                    appPlatform = Platform.ANDROID.paramName,
                    invoiceToken = imageSource.invoiceToken,
                    imagePath = imageSource.imagePath,
                    correlationID = imageSource.correlationID
                )

                // mapResult turns the use case's own result type into the SuperResResult that
                // callers receive.
                generated.applySuperRes(input).mapResult()
            }

            is ImageSource.FromOriginalImage -> {
                // The file key is a random UUID followed by the JPG extension name, so every call
                // gets a new key even when the same file is sent twice.
                val input = SuperResInput.FromOriginalImage(
                    appID = config.appConfig.appId,
                    appPlatform = Platform.ANDROID.paramName,
                    fileKey = "${UUID.randomUUID()}${FileKeyExtensions.JPG.extensionName}",
                    invoiceToken = imageSource.invoiceToken,
                    file = imageSource.file
                )

                // Both branches return through mapResult, so callers see one result type whatever
                // the source was.
                original.applySuperRes(input).mapResult()
            }
        }
    }
}
