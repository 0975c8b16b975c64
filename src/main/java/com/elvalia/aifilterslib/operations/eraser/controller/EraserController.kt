/*
 * Builds the network stack and use cases for an image eraser and exposes two suspend calls that
 * wrap them. The constructor uses isDebugMode to pick dev or prod hosts, keys and endpoints from
 * config. It then builds an Apollo client for AppSync subscriptions and Retrofit services for
 * signed URLs, state fetching, cancel, upload and apply, and wires them into repositories and two
 * use cases. prepareEraser and applyEraser turn the caller's eraser method into operation and
 * state names, call the matching use case, and map its Success or Failed result onto the public
 * state types. Both use cases share one state-fetch repository and one processing repository, and
 * apply expects the imageId that prepare returned.
 */
package com.elvalia.aifilterslib.operations.eraser.controller

import android.content.Context
import app.api.ApiKeyInterceptor
import app.eraser.ApplyEraserState
import app.eraser.PrepareEraserState
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.google.gson.Gson
import com.elvalia.aieraserlib.operations.eraser.datasource.local.processing.EraserProcessingLocalDataSource
import com.elvalia.aifilterslib.AiFiltersConfig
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
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.ApplyEraserApi
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.ApplyEraserRemoteDataSource
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.ApplyEraserUseCase
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.ApplyEraserUseCaseRequest
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.ApplyEraserResult as ApplyEraserUseCaseResult
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserUseCase
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserUseCaseRequest
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserUseCaseResult
import requests.ApplyEraserRequest
import requests.EraserMethod
import requests.PrepareEraserRequest
import processing.ProcessingRepository
import java.util.UUID
import logging.LogSink
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * All setup runs synchronously in init, including initializing the eraser processing local data
 * source from appContext. appContext, the logger and retrofitBuilder are used only during
 * construction and are not kept as fields.
 */
class EraserController(
    appContext: Context,
    private val config: AiFiltersConfig,
    aiFiltersLogger: LogSink,
    retrofitBuilder: Retrofit.Builder
) {
    /**
     * Assigned near the end of init and used only by prepareEraser.
     */
    private val prepareEraserUseCase: PrepareEraserUseCase

    private val applyEraserApi: ApplyEraserApi

    /**
     * Assigned last in init. It shares stateFetchRepository and processingRepository with
     * prepareEraserUseCase, so both operations see the same processing store.
     */
    private val applyEraserUseCase: ApplyEraserUseCase

    init {
        // Read once. Every dev or prod choice below keys off this flag, so switching it changes
        // hosts, API keys and all endpoint URLs together.
        val isDebugMode = config.appConfig.isDebugMode

        val okHttpBuilder = OkHttpClient.Builder()

        // At BODY level the interceptor logs full request and response bodies. It is added before
        // ApiKeyInterceptor, so in OkHttp's application-interceptor chain it sees each request
        // before ApiKeyInterceptor acts on it.
        if (config.appConfig.isDebugMode) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            okHttpBuilder.addInterceptor(loggingInterceptor)
        }

        // This client is handed only to the Apollo builder below. The Retrofit services use
        // whatever client retrofitBuilder already carries.
        val httpClient = okHttpBuilder
            .addInterceptor(
                ApiKeyInterceptor(
                    host = if (isDebugMode) {
                        config.apollo.host.devUrl
                    } else {
                        config.apollo.host.prodUrl
                    },
                    apiKey = if (isDebugMode) {
                        config.apollo.apiKey.devKey
                    } else {
                        config.apollo.apiKey.prodKey
                    }
                )
            )
            .build()

        // The value is a fully built ApolloClient. It serves HTTP operations at serverUrl and
        // subscriptions at socketUrl.
        val webSocketBuilder = ApolloClient.Builder().apply {
            httpServerUrl(
                if (isDebugMode) {
                    config.apollo.serverUrl.devUrl
                } else {
                    config.apollo.serverUrl.prodUrl
                }
            )

            val baseUrl = if (isDebugMode) {
                config.apollo.socketUrl.devUrl
            } else {
                config.apollo.socketUrl.prodUrl
            }

            // AppSync authenticates the WebSocket handshake through the URL, so buildUrl folds the
            // host and key map and an empty payload into the socket URL.
            webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(
                    baseUrl = baseUrl,
                    authorization = mapOf(
                        "host" to if (isDebugMode) {
                            config.apollo.host.devUrl
                        } else {
                            config.apollo.host.prodUrl
                        },
                        "x-api-key" to if (isDebugMode) {
                            config.apollo.apiKey.devKey
                        } else {
                            config.apollo.apiKey.prodKey
                        }
                    ),
                    payload = emptyMap()
                )
            )

            // The factory repeats the same host and key map for messages sent over the socket. A
            // change to the host or key lookup has to be made here and in the URL map above.
            wsProtocol(
                AppSyncWsProtocol.Factory(
                    mapOf(
                        "host" to if (isDebugMode) {
                            config.apollo.host.devUrl
                        } else {
                            config.apollo.host.prodUrl
                        },
                        "x-api-key" to if (isDebugMode) {
                            config.apollo.apiKey.devKey
                        } else {
                            config.apollo.apiKey.prodKey
                        }
                    )
                )
            )

            // Routes Apollo traffic through the client that carries ApiKeyInterceptor and, in
            // debug builds, the logging interceptor.
            okHttpClient(httpClient)
        }.build()

        // One Gson instance is shared by the signed-URL, state-fetch and subscription layers.
        val gson = Gson()

        // Network
        val signedUrlApi: SignedURLAPI = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(SignedURLAPI::class.java)

        // Retrofit requires a base URL before build(), so each service here gets the same
        // placeholder, and the real endpoint chosen by the flag is passed to the data source. Each
        // baseUrl call overwrites the previous one on the shared retrofitBuilder, which is why
        // every service sets it again before build().
        val signedUrlBaseUrl = when (config.appConfig.isDebugMode) {
            true -> config.api.signedUrl.devUrl
            false -> config.api.signedUrl.prodUrl
        }

        val signedUrlUseCaseDataSource = SignedURLRemoteDataSource(
            gson,
            signedUrlApi,
            signedUrlBaseUrl
        )

        val signedUrlRepository = SignedURLRepository(
            signedUrlUseCaseDataSource,
            config
        )

        // Network
        val stateFetchApi: StateFetchApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(StateFetchApi::class.java)

        // The state-fetch endpoint is also the root of the cancel endpoint below.
        val stateFetchBaseUrl = when (config.appConfig.isDebugMode) {
            true -> config.api.stateFetchUrl.devUrl
            false -> config.api.stateFetchUrl.prodUrl
        }

        val cancelApi: CancelApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(CancelApi::class.java)

        // Appends a path segment to the state-fetch URL. For example, a dev URL "X" becomes
        // "X/cancel". A dev URL that already ends in a slash would produce a double slash.
        val cancelBaseUrl = when (config.appConfig.isDebugMode) {
            true -> "${config.api.stateFetchUrl.devUrl}/cancel"
            false -> "${config.api.stateFetchUrl.prodUrl}/cancel"
        }

        // DataSource
        val stateFetchUseCaseDataSource = StateFetchRemoteDataSource(
            gson,
            stateFetchApi,
            stateFetchBaseUrl
        )

        val cancelDataSource = CancelRemoteDataSource(
            cancelApi,
            cancelBaseUrl
        )

        // Subscriptions run over the Apollo client built above, with Gson for parsing payloads.
        val subscriptionService = ApolloSubscriptionService(
            webSocketBuilder,
            gson
        )

        val subscriptionDataSource = StateFetchApolloDataSource(
            subscriptionService
        )

        // Combines the REST state-fetch source and the Apollo subscription source behind one
        // repository. The same instance is passed to both use cases.
        val stateFetchRepository = StateFetchRepository(
            stateFetchUseCaseDataSource,
            subscriptionDataSource,
            aiFiltersLogger,
            config
        )

        // Cancel gets its own repository, but neither use case receives it here.
        val cancelRepository = CancelRepository(
            cancelDataSource,
            aiFiltersLogger
        )

        // Network
        val uploadImageApi: UploadImageApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(UploadImageApi::class.java)

        // The upload source gets no base URL.
        val uploadImageUseCaseDataSource = UploadImageRemoteDataSource(
            uploadImageApi
        )

        val uploadRepo = UploadImageRepository(
            uploadImageUseCaseDataSource,
            config
        )

        // The local data source is initialized once per controller from the application context.
        // The resulting repository is shared by prepare and apply.
        val processingRepository = ProcessingRepository(
            dataSource = EraserProcessingLocalDataSource.initialize(
                context = appContext
            )
        )

        // Prepare needs signed URLs, upload, state fetching and the processing store. Apply needs
        // only state fetching, its own remote source and the processing store.
        prepareEraserUseCase = PrepareEraserUseCase(
            signedUrlRepository = signedUrlRepository,
            uploadImageRepository = uploadRepo,
            stateFetchRepository = stateFetchRepository,
            processingRepository = processingRepository,
            logger = aiFiltersLogger,
            config = config,
        )

        applyEraserApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(ApplyEraserApi::class.java)

        // The apply endpoint comes from the applyFilterUrl entry in the API config, chosen by the
        // same debug flag.
        val url = when (config.appConfig.isDebugMode) {
            true -> config.api.applyFilterUrl.devUrl
            false -> config.api.applyFilterUrl.prodUrl
        }

        val applyEraserRemoteDataSource = ApplyEraserRemoteDataSource(
            applyEraserAPI = applyEraserApi,
            applyEraserURL = url
        )

        applyEraserUseCase = ApplyEraserUseCase(
            stateFetchRepository = stateFetchRepository,
            applyEraserRemoteDataSource = applyEraserRemoteDataSource,
            processingRepository = processingRepository,
            logger = aiFiltersLogger,
            config = config,
        )
    }

    /**
     * Builds a use-case request from app config, the platform name, the method's operation name, a
     * new UUID file key and the caller's file, then maps the result. For example,
     * EraserMethod.Classic with any file sends operationType "eraser" and a key such as a fresh
     * random UUID string, which differs on every call.
     */
    suspend fun prepareEraser(prepareRequest: PrepareEraserRequest): PrepareEraserState {
        val method = prepareRequest.eraserMethod

        // The pre-operation name sent to the server depends only on the eraser method.
        val preOp = when (method) {
            is EraserMethod.Advanced -> "clipdrop"
            is EraserMethod.Classic -> "eraser"
        }

        // Every prepare call gets a fresh random file key. The caller must pass the imageId
        // returned in Success into applyEraser, since apply reads it from its input rather than
        // creating one.
        val prepareUseCaseRequest = PrepareEraserUseCaseRequest(
            appID = config.appConfig.appId,
            appPlatform = com.elvalia.aifilterslib.core.common.Platform.ANDROID.paramName,
            operationType = preOp,
            invoiceToken = prepareRequest.invoiceToken,
            fileKey = UUID.randomUUID().toString(),
            file = prepareRequest.file
        )

        // A failure is returned as a Failed state carrying the error, not thrown.
        return when (val result = prepareEraserUseCase.prepare(prepareUseCaseRequest)) {
            is PrepareEraserUseCaseResult.Failed -> PrepareEraserState.Failed(result.error)

            is PrepareEraserUseCaseResult.Success -> PrepareEraserState.Success(
                context = result.context,
                imageId = result.imageId,
                correlationID = result.correlationID
            )
        }
    }

    /**
     * Creates no new file key. The imageId in the request links this call to an earlier
     * prepareEraser, and the invoice token and mask file come straight from the caller.
     */
    suspend fun applyEraser(applyRequest: ApplyEraserRequest): ApplyEraserState {
        val method = applyRequest.eraserMethod

        // The same method-to-name mapping as preOp in prepareEraser.
        val operationType = when (method) {
            is EraserMethod.Classic -> "eraser"
            is EraserMethod.Advanced -> "clipdrop"
        }

        // The completion state for the chosen method: CLIPDROP_COMPLETED for the advanced
        // eraser, PROCESS_COMPLETED for the classic one.
        val state = when (method) {
            is EraserMethod.Advanced -> "CLIPDROP_COMPLETED"
            is EraserMethod.Classic -> "PROCESS_COMPLETED"
        }

        // The advanced eraser sends no type. The classic one sends the type of its model.
        val type = when (method) {
            is EraserMethod.Advanced -> null
            is EraserMethod.Classic -> method.methodType.type
        }

        // The image is referenced by imageId, and only the mask file travels with this request.
        // type is null for the advanced method.
        val applyUseCaseRequest = ApplyEraserUseCaseRequest(
            appId = config.appConfig.appId,
            appPlatform = com.elvalia.aifilterslib.core.common.Platform.ANDROID.paramName,
            invoiceToken = applyRequest.invoiceToken,
            operationType = operationType,
            stateName = state,
            imageId = applyRequest.imageId,
            type = type,
            maskFile = applyRequest.maskFile
        )

        // A success carries the imageId and the URL of the applied image.
        return when (val result = applyEraserUseCase.applyEraser(applyUseCaseRequest)) {
            is ApplyEraserUseCaseResult.Failed -> ApplyEraserState.Failed(result.error)

            is ApplyEraserUseCaseResult.Success -> ApplyEraserState.Success(
                imageId = result.imageId,
                appliedUrl = result.appliedUrl
            )
        }
    }
}
