/*
 * Sets up the ZalreRio generation pipeline and exposes it through a small set of calls. The init
 * block reads `isDebugMode` to pick dev or prod endpoints and keys, then builds the HTTP, Apollo
 * and Retrofit clients, the repositories and one shared Room database, and finally the three use
 * cases. `generate` and `checkUserToken` turn the caller's request into a use-case request and run
 * the use-case flow upstream on `Dispatchers.IO`. They then map each `GenerateZalreRioState` to a
 * `GenerateResult`; only `generate` logs analytics. `getGenerations` and `getGeneration` read
 * stored generations and wrap each one in a `GenerationHolder`.
 */
package com.elvalia.aifilterslib.operations.zalrerio.controller

import zalrerio.GenerationHolder
import zalrerio.GenerateResult
import analytics.signedurl.logCreationStart
import analytics.signedurl.logPhotoUploadFinished
import analytics.signedurl.logPhotoUploadStart
import android.content.Context
import androidx.room.Room
import app.api.ApiKeyInterceptor
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.google.gson.Gson
import com.elvalia.aifilterslib.AiFiltersConfig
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
import com.elvalia.aifilterslib.operations.zalrerio.datasource.local.generation.ZalreRioGenerationDatabase
import com.elvalia.aifilterslib.operations.zalrerio.usacase.delete.ZalreRioDeleteUseCase
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioUseCaseRequest as GenerateUseCaseRequest
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioState
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioUseCase
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generations.ZalreRioGenerationsUseCase
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generations.ZalreRioGenerationsUseCaseRequest
import app.data.wellaria.ZalreRioGenerationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.LogSink
import app.ai.mixvideo.GenerateZalreRioRequest
import app.ai.mixvideo.ZalreRioGenerationsRequest
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.upload.AssetCopier

/**
 * Of the constructor arguments, only `config` is kept as a property, because the methods read the
 * app id from it after construction; the other arguments are used only inside init.
 */
class ZalreRioController(
    appContext: Context,
    private val config: AiFiltersConfig,
    aiFiltersLogger: LogSink,
    retrofitBuilder: Retrofit.Builder
) {
    /**
     * Drives both `generate` and `checkUserToken`, so both calls share the same signed-URL and
     * upload repositories.
     */
    private val generateUseCase: GenerateZalreRioUseCase
    /**
     * Besides `getGenerations`, `getGeneration` reaches through this use case to its local data
     * source's DAO directly.
     */
    private val generationsUseCase: ZalreRioGenerationsUseCase
    /**
     * Public, so callers invoke deletion on the use case itself; it shares the generation
     * repository with the other two use cases.
     */
    val deleteUseCase: ZalreRioDeleteUseCase

    /**
     * `flowOn(Dispatchers.IO)` moves only the upstream use-case flow to IO. The `map` below, and
     * so every analytics call, runs in the collector's context. The converted request is built
     * once and reused for each log call.
     */
    fun generate(request: GenerateZalreRioRequest): Flow<GenerateResult> {
        val generateRequest = useCaseRequest(request)
        return generateUseCase.generate(
            useCaseRequest = generateRequest
        ).flowOn(Dispatchers.IO).map {
            // The `when` covers all four states, so the mapping is exhaustive and a new state
            // would stop it compiling.
            when (it) {
                is GenerateZalreRioState.Initial -> {
                    // Logged on every `Initial` emission, not only the first one.
                    logPhotoUploadStart(generateRequest.operationType)
                    GenerateResult.Idle
                }
                is GenerateZalreRioState.Uploading -> {
                    // The counts pass through unchanged; for example, 2 of 5 images uploaded
                    // becomes `Uploading(2, 5)`.
                    GenerateResult.Uploading(
                        uploadedImageCount = it.uploadedImageCount,
                        totalImageCount = it.totalImageCount
                    )
                }
                is GenerateZalreRioState.Success -> {
                    // Success ends the upload and starts creation. Both events carry the
                    // operation type, as the other generators log them.
                    logPhotoUploadFinished("success", generateRequest.operationType)
                    logCreationStart(generateRequest.operationType)
                    GenerateResult.Success(
                        correlationID = it.correlationID
                    )
                }
                is GenerateZalreRioState.Failed -> {
                    // A failure closes the upload event with "error" and, unlike `Success`, logs
                    // no creation start.
                    logPhotoUploadFinished("error", generateRequest.operationType)
                    GenerateResult.Failed(
                        error = it.error
                    )
                }
            }
        }
    }

    /** The use case's request: appId and platform come from config and not from the caller. */
    private fun useCaseRequest(request: GenerateZalreRioRequest) = GenerateUseCaseRequest(
        appID = config.appConfig.appId,
        appPlatform = Platform.ANDROID.paramName,
        invoiceToken = request.invoiceToken,
        videIds = request.videIds,
        people = request.people?.map { person ->
            GenerateUseCaseRequest.Person(
                inputImageCount = person.inputImageCount,
                gender = person.gender,
                skinColor = person.skinColor,
                files = person.files,
            )
        }
    )

    /**
     * Asks for a signed URL only, to learn whether the invoice token is accepted; nothing is
     * uploaded or stored and no analytics event is logged.
     */
    fun checkUserToken(request: GenerateZalreRioRequest): Flow<GenerateResult> {
        // Built by the same `useCaseRequest` as `generate`, so the app id and platform also come
        // from `config` here.
        val checkRequest = useCaseRequest(request)
        // Maps states exactly as `generate` does, but with no analytics calls on any branch.
        return generateUseCase.checkUserToken(checkRequest).flowOn(Dispatchers.IO).map {
            when (it) {
                is GenerateZalreRioState.Initial -> GenerateResult.Idle
                is GenerateZalreRioState.Uploading -> GenerateResult.Uploading(
                    uploadedImageCount = it.uploadedImageCount,
                    totalImageCount = it.totalImageCount
                )
                is GenerateZalreRioState.Success -> GenerateResult.Success(correlationID = it.correlationID)
                is GenerateZalreRioState.Failed -> GenerateResult.Failed(error = it.error)
            }
        }
    }

    /**
     * Reads the row straight from the DAO, bypassing the use case's flow. If no row has this
     * correlation id, `!!` throws `NullPointerException` to the suspended caller.
     */
    suspend fun getGeneration(correlationId: String): GenerationHolder {
        return GenerationHolder(
            generationsUseCase.generationLocalDataSource.dao.getByCorrelationId(correlationId)!!
        )
    }

    /**
     * Each emitted list is mapped element by element, so order is kept and an empty list stays
     * empty; only the invoice token comes from the caller.
     */
    fun getGenerations(request: ZalreRioGenerationsRequest): Flow<List<GenerationHolder>> {
        return generationsUseCase.getGenerations(
            ZalreRioGenerationsUseCaseRequest(
                appID = config.appConfig.appId,
                appPlatform = Platform.ANDROID.paramName,
                invoiceToken = request.invoiceToken
            )
        ).map { generationsUseCaseResults ->
            generationsUseCaseResults.map { generationsUseCaseResult ->
                GenerationHolder(generationsUseCaseResult.generation)
            }
        }
    }

    init {
        // Chooses between the dev and prod value for every URL and key read below.
        val isDebugMode = config.appConfig.isDebugMode

        val localInterceptorOkHttpClientBuilder = OkHttpClient.Builder()
        // Full request and response bodies are logged only in debug builds.
        if (isDebugMode) {
            val localInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            // Added before `ApiKeyInterceptor`, so as an application interceptor it runs first and
            // logs each request as it is before that interceptor handles it.
            localInterceptorOkHttpClientBuilder.addInterceptor(localInterceptor)
        }

        // This host value is used both by `ApiKeyInterceptor` and as the "host" entry in the
        // socket authorization maps.
        val httpUrl = if (isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl
        val apiKey = if (isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey

        val localInterceptorOkHttpClient = localInterceptorOkHttpClientBuilder
            .addInterceptor(ApiKeyInterceptor(httpUrl, apiKey))
            .build()

        // HTTP and WebSocket use different config URLs. The same host and key map is encoded into
        // the socket URL and also handed to the protocol factory. Passing
        // `localInterceptorOkHttpClient` puts Apollo's HTTP calls through the same interceptors.
        val apolloClient = ApolloClient
            .Builder()
            .httpServerUrl(if (isDebugMode) config.apollo.serverUrl.devUrl else config.apollo.serverUrl.prodUrl)
            .webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(
                    baseUrl = if (isDebugMode) config.apollo.socketUrl.devUrl else config.apollo.socketUrl.prodUrl,
                    authorization = mapOf(
                        "host" to httpUrl,
                        "x-api-key" to apiKey
                    )
                )
            )
            .wsProtocol(
                AppSyncWsProtocol.Factory(
                    mapOf(
                        "host" to httpUrl,
                        "x-api-key" to apiKey
                    )
                )
            )
            .okHttpClient(localInterceptorOkHttpClient)
            .build()

        // A single `Gson` instance serves the signed-URL, state-fetch and subscription sources.
        val gson = Gson()

        // The same `retrofitBuilder` is reused for every API here; each `baseUrl` call sets it
        // again before `build`. The actual endpoint URLs are passed to the data sources as
        // separate arguments.
        val signedURLRemoteDataSource = SignedURLRemoteDataSource(
            gson,
            retrofitBuilder.baseUrl("https://localhost/").build().create(SignedURLAPI::class.java),
            if (isDebugMode) config.api.signedUrl.devUrl else config.api.signedUrl.prodUrl
        )

        val signedURLRepository = SignedURLRepository(
            signedURLRemoteDataSource,
            config
        )

        val stateFetchApi = retrofitBuilder.baseUrl("https://localhost/").build().create(StateFetchApi::class.java)
        val stateFetchUrl = if (isDebugMode) config.api.stateFetchUrl.devUrl else config.api.stateFetchUrl.prodUrl

        val cancelApi = retrofitBuilder.baseUrl("https://localhost/").build().create(CancelApi::class.java)
        // Derived from the state-fetch URL rather than from its own config entry; for example, a
        // state-fetch URL ending in "/jobs" yields one ending in "/jobs/cancel".
        val cancelUrl = (if (isDebugMode) config.api.stateFetchUrl.devUrl else config.api.stateFetchUrl.prodUrl) + "/cancel"

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            stateFetchApi,
            stateFetchUrl
        )

        val cancelRemoteDataSource = CancelRemoteDataSource(
            cancelApi,
            cancelUrl
        )

        // The subscription service wraps the Apollo client, and `StateFetchRepository` below
        // receives both this path and the REST source.
        val apolloSubscriptionService = ApolloSubscriptionService(
            apolloClient,
            gson
        )

        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            apolloSubscriptionService
        )

        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource,
            stateFetchApolloDataSource,
            aiFiltersLogger,
            config
        )

        val cancelRepository = CancelRepository(
            cancelRemoteDataSource,
            aiFiltersLogger
        )

        // Upload goes through its own Retrofit API; the repository below also receives `config`.
        val uploadImageRemoteDataSource = UploadImageRemoteDataSource(
            retrofitBuilder.baseUrl("https://localhost/").build().create(UploadImageApi::class.java)
        )

        val uploadImageRepository = UploadImageRepository(
            uploadImageRemoteDataSource,
            config
        )

        // Passed to the generate use case as its `assetFileProvider`.
        val assetCopier = AssetCopier(
            appContext = appContext
        )

        // Shared database instance, created once under the companion's lock
        val generationDatabase = ZalreRioGenerationDatabase.instance
            ?: synchronized(ZalreRioGenerationDatabase) {
                // The instance is checked again inside the lock, so when two controllers are built
                // at once only the first to take the lock builds the database and stores it. Every
                // later controller reuses that same instance and its
                // "database_mobile_sdk_zalrerio" file.
                ZalreRioGenerationDatabase.instance
                    ?: Room.databaseBuilder(
                        appContext,
                        ZalreRioGenerationDatabase::class.java,
                        "database_mobile_sdk_zalrerio"
                    ).build().also { ZalreRioGenerationDatabase.instance = it }
            }

        // Built around the single DAO of the shared database.
        val zalreRioGenerationRepository = ZalreRioGenerationRepository(
            dao = generationDatabase.generationDao()
        )

        // The three use cases share one ZalreRioGenerationRepository, and therefore one DAO on
        // the shared database.
        generateUseCase = GenerateZalreRioUseCase(
            signedUrlRepository = signedURLRepository,
            uploadImageRepository = uploadImageRepository,
            assetFileProvider = assetCopier,
            generationLocalDataSource = zalreRioGenerationRepository,
            logger = aiFiltersLogger
        )

        // Unlike the other two use cases, this one also receives `config`, together with the
        // state-fetch repository that combines the REST and subscription sources.
        generationsUseCase = ZalreRioGenerationsUseCase(
            stateFetchRepository = stateFetchRepository,
            generationLocalDataSource = zalreRioGenerationRepository,
            logger = aiFiltersLogger,
            config = config
        )

        // Deletion combines the remote cancel call with the shared local generation repository.
        deleteUseCase = ZalreRioDeleteUseCase(
            aiFiltersLogger = aiFiltersLogger,
            cancelRepository = cancelRepository,
            generationLocalDataSource = zalreRioGenerationRepository
        )
    }
}
