/*
 * Builds the whole networking, storage and use-case graph once, in the constructor, and exposes it
 * through flows. The config's debug flag picks dev or prod for every host, key and URL, and also
 * turns on body logging. Retrofit data sources feed the signed-URL, upload, state-fetch and cancel
 * repositories. An Apollo client adds a subscription source for state. One Room database backs the
 * local generation store, and all three use cases share it. generate and checkUserToken both map
 * use-case states to UploadState, but only generate logs analytics events.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import analytics.signedurl.logCreationStart
import analytics.signedurl.logPhotoUploadFinished
import analytics.signedurl.logPhotoUploadStart
import android.content.Context
import androidx.room.Room
import app.api.ApiKeyInterceptor
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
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
import com.elvalia.aifilterslib.operations.galberio.datasource.local.generation.GalbeRioGenerationDatabase
import com.elvalia.aifilterslib.operations.galberio.usecase.delete.GalbeRioDeleteUseCase
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateGalbeRioState
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateGalbeRioUseCase
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateGalbeRioUseCaseRequest
import com.elvalia.aifilterslib.operations.galberio.usecase.generations.GalbeRioGenerationsUseCaseRequest
import com.elvalia.aifilterslib.operations.galberio.usecase.generations.GalbeRioGenerationsUseCase
import app.galberio.GalbeRioGenerationsRequest
import app.galberio.GenerateGalbeRioRequest
import galberio.generation.GalbeRioGenerationDaoHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers
import logging.LogSink
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.galberio.state.GenerationHolder
import app.galberio.state.UploadState
import app.upload.AssetCopier

class GalbeRioController(
    appContext: Context,
    private val config: AiFiltersConfig,
    aiFiltersLogger: LogSink,
    retrofitBuilder: Retrofit.Builder,
) {

    /**
     * Built once in init. generate and checkUserToken both call into this same instance.
     */
    private val generateGalbeRioUseCase: GenerateGalbeRioUseCase
    /**
     * Serves getGenerations. getGeneration also reads its local data source directly.
     */
    private val generationsUseCase: GalbeRioGenerationsUseCase
    /**
     * Public, so callers invoke deletion on it themselves. It shares the local generation store
     * with the other two use cases.
     */
    val deleteUseCase: GalbeRioDeleteUseCase

    init {
        // This one flag selects every dev or prod value below. It also decides whether request and
        // response bodies are logged.
        val isDebugMode = config.appConfig.isDebugMode
        val okHttpClientBuilder = OkHttpClient.Builder()
        if (isDebugMode) {
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            // Interceptors run in the order they are added, so the logger sees each request before
            // ApiKeyInterceptor handles it.
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
        }

        // The host and key chosen here are reused in three places: the OkHttp interceptor, the
        // websocket URL and the websocket protocol.
        val headerHost = if (isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl
        val headerApiKey = if (isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
        okHttpClientBuilder.addInterceptor(
            ApiKeyInterceptor(
                host = headerHost,
                apiKey = headerApiKey,
            )
        )
        // Only the Apollo engines below use this client. The Retrofit APIs use whatever client the
        // passed-in builder already has.
        val okHttpClient = okHttpClientBuilder.build()

        // The HTTP and websocket engines share okHttpClient. So in debug mode both kinds of
        // traffic go through the same logging and API-key interceptors.
        val apolloClient = ApolloClient.Builder()
            .httpServerUrl(
                httpServerUrl = if (isDebugMode) config.apollo.serverUrl.devUrl else config.apollo.serverUrl.prodUrl,
            )
            .webSocketServerUrl(
                // AppSync reads the connection headers from the websocket URL
                webSocketServerUrl = AppSyncWsProtocol.buildUrl(
                    baseUrl = if (isDebugMode) config.apollo.socketUrl.devUrl else config.apollo.socketUrl.prodUrl,
                    authorization = mapOf(
                        "host" to headerHost,
                        "x-api-key" to headerApiKey,
                    ),
                ),
            )
            .wsProtocol(
                AppSyncWsProtocol.Factory(
                    mapOf(
                        "host" to headerHost,
                        "x-api-key" to headerApiKey,
                    )
                )
            )
            .httpEngine(DefaultHttpEngine(okHttpClient))
            .webSocketEngine(DefaultWebSocketEngine(okHttpClient))
            .build()

        // This single Gson instance is shared by the signed-URL and state-fetch data sources and
        // the Apollo subscription service.
        val gson = Gson()

        // Each API gets its own Retrofit, built from the same shared builder. The real endpoint
        // from config is passed to the data source, not set as the base URL.
        val signedUrlApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(SignedURLAPI::class.java)
        // The signed-URL endpoint comes from config.api.signedUrl and follows the same dev or prod
        // choice.
        val signedUrlRemoteDataSource = SignedURLRemoteDataSource(
            gson,
            signedUrlApi,
            if (isDebugMode) config.api.signedUrl.devUrl else config.api.signedUrl.prodUrl,
        )

        // This repository gets the whole config along with its data source.
        val signedUrlRepository = SignedURLRepository(
            signedUrlRemoteDataSource,
            config
        )

        val stateFetchApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(StateFetchApi::class.java)
        // In debug mode this is stateFetchUrl.devUrl; otherwise it is prodUrl.
        val stateFetchUrl = if (isDebugMode) config.api.stateFetchUrl.devUrl else config.api.stateFetchUrl.prodUrl

        val cancelApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(CancelApi::class.java)
        // The cancel endpoint is the state-fetch URL with "/cancel" appended. For example, a
        // state-fetch URL of "X" gives "X/cancel". A change to stateFetchUrl therefore moves both
        // endpoints.
        val cancelUrl =
            if (isDebugMode) config.api.stateFetchUrl.devUrl + "/cancel" else config.api.stateFetchUrl.prodUrl + "/cancel"

        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            stateFetchApi,
            stateFetchUrl
        )

        val cancelRemoteDataSource = CancelRemoteDataSource(
            cancelApi,
            cancelUrl
        )

        // This is the only consumer of the Apollo client, so subscriptions go through the AppSync
        // websocket set up above.
        val apolloService = ApolloSubscriptionService(
            apolloClient,
            gson,
        )

        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            apolloService,
        )

        // Combines the REST state-fetch source with the Apollo subscription source, so generation
        // state can come from either one.
        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource,
            stateFetchApolloDataSource,
            aiFiltersLogger,
            config,
        )

        // Cancel gets only its remote source and the logger. Local cleanup is left to the delete
        // use case.
        val cancelRepository = CancelRepository(
            cancelRemoteDataSource,
            aiFiltersLogger
        )

        val uploadImageApi = retrofitBuilder
            .baseUrl("https://localhost/")
            .build()
            .create(UploadImageApi::class.java)
        val uploadImageRemoteDataSource = UploadImageRemoteDataSource(
            uploadImageApi
        )

        // Gets the config as well. Upload URLs come from the signed-URL repository through the
        // generate use case.
        val uploadImageRepository = UploadImageRepository(
            uploadImageRemoteDataSource,
            config,
        )

        // Passed to the generate use case as its asset file provider.
        val assetCopier = AssetCopier(appContext)

        // Shared database instance, created once under the companion's lock
        val database = GalbeRioGenerationDatabase.instance ?: synchronized(GalbeRioGenerationDatabase) {
            // The null check is repeated inside the lock because another thread may have built the
            // database while this one waited. The also call stores the new instance before it is
            // returned, so later controllers reuse it.
            GalbeRioGenerationDatabase.instance ?: Room.databaseBuilder(
                appContext,
                GalbeRioGenerationDatabase::class.java,
                "database_mobile_sdk_face_swap",
            ).build().also { GalbeRioGenerationDatabase.instance = it }
        }

        // One DAO holder is shared by all three use cases. Generations written during generate are
        // therefore the same rows that getGenerations, getGeneration and delete read.
        val generationLocalDataSource =
            GalbeRioGenerationDaoHolder(database.generationDao())
        // The generate flow gets signed URLs, uploads the assets copied by assetCopier, and
        // records results locally.
        generateGalbeRioUseCase = GenerateGalbeRioUseCase(
            signedURLRepository = signedUrlRepository,
            uploadImageRepository = uploadImageRepository,
            assetFileProvider = assetCopier,
            generationLocalDataSource = generationLocalDataSource,
            logger = aiFiltersLogger,
        )
        // Combines the remote state from stateFetchRepository with the local generation records.
        generationsUseCase = GalbeRioGenerationsUseCase(
            stateFetchRepository = stateFetchRepository,
            generationLocalDataSource = generationLocalDataSource,
            logger = aiFiltersLogger,
            config = config,
        )
        // Deletion works on both sides: the cancel repository remotely and the local store
        // locally.
        deleteUseCase = GalbeRioDeleteUseCase(
            aiFiltersLogger = aiFiltersLogger,
            cancelRepository = cancelRepository,
            generationLocalDataSource = generationLocalDataSource,
        )
    }

    /**
     * A null people list becomes null people, not an empty list.
     */
    fun generate(galbeRioRequest: GenerateGalbeRioRequest): Flow<UploadState> {
        // The request is built once for each generate call. Every collection of the returned flow
        // reuses the same collectionId in its analytics events.
        val useCaseRequest = useCaseRequest(galbeRioRequest)
        // flowOn moves only the use case's upstream work to Dispatchers.IO. The mapping and
        // analytics calls below run in the collector's own context.
        return generateGalbeRioUseCase
            .generate(useCaseRequest)
            .flowOn(Dispatchers.IO)
            .let { flow ->
                object : Flow<UploadState> {
                    override suspend fun collect(collector: FlowCollector<UploadState>) {
                        flow
                            .collect {
                                // Analytics events follow the states. Idle logs the upload start.
                                // Failed logs the upload finishing with "error". Success logs the
                                // upload finishing with "success" and then the creation start.
                                // Uploading only passes its counts on. Because the flow is cold,
                                // collecting it twice runs the use case twice and logs twice.
                                val uploadState = when (it) {
                                    is GenerateGalbeRioState.Failed -> {
                                        logPhotoUploadFinished("error", useCaseRequest.collectionId)

                                        UploadState.Failed(
                                            error = it.error
                                        )
                                    }

                                    is GenerateGalbeRioState.Idle -> {
                                        logPhotoUploadStart(useCaseRequest.collectionId)
                                        UploadState.Idle
                                    }

                                    is GenerateGalbeRioState.Success -> {
                                        logPhotoUploadFinished("success", useCaseRequest.collectionId)

                                        // This runs after the upload-finished event, so the
                                        // creation start is always recorded second.
                                        logCreationStart(useCaseRequest.collectionId)
                                        UploadState.Success(
                                            correlationID = it.correlationID
                                        )
                                    }

                                    is GenerateGalbeRioState.Uploading -> UploadState.Uploading(
                                        uploadedImageCount = it.uploadedImageCount,
                                        totalImageCount = it.totalImageCount,
                                    )
                                }
                                // Each mapped state is emitted before the next upstream state is
                                // handled, so the output order matches the use case's order.
                                collector.emit(uploadState)
                            }
                    }
                }
            }
    }

    /** The use case's request; a null people list becomes null people, not an empty list. */
    private fun useCaseRequest(galbeRioRequest: GenerateGalbeRioRequest) = GenerateGalbeRioUseCaseRequest(
        appID = config.appConfig.appId,
        appPlatform = Platform.ANDROID.paramName,
        people = galbeRioRequest.people?.map { person ->
            GenerateGalbeRioUseCaseRequest.Person(
                inputImageCount = person.inputImageCount,
                gender = person.gender,
                skinColor = person.skinColor,
                files = person.files
            )
        },
        invoiceToken = galbeRioRequest.invoiceToken,
        collectionId = galbeRioRequest.collectionId
    )

    /**
     * Asks for a signed URL only, to learn whether the invoice token is accepted; nothing is
     * uploaded or stored and no analytics event is logged.
     */
    fun checkUserToken(galbeRioRequest: GenerateGalbeRioRequest): Flow<UploadState> {
        // Builds the same request as generate, so the app id, platform, token and people all
        // match.
        val useCaseRequest = useCaseRequest(galbeRioRequest)
        // CheckUserTokenFlow does the same state mapping as generate, minus the analytics calls.
        return CheckUserTokenFlow(generateGalbeRioUseCase.checkUserToken(useCaseRequest).flowOn(Dispatchers.IO))
    }

    fun getGenerations(request: GalbeRioGenerationsRequest): Flow<List<GenerationHolder>> {
        // Listing needs only the app identity and the invoice token; no people or collection id
        // are sent.
        val useCaseRequest = GalbeRioGenerationsUseCaseRequest(
            appID = config.appConfig.appId,
            appPlatform = Platform.ANDROID.paramName,
            invoiceToken = request.invoiceToken,
        )
        // Each list the use case emits is turned into GenerationHolder objects by
        // GetGenerationsFlow.
        return GetGenerationsFlow(generationsUseCase.getGenerations(useCaseRequest).flowOn(Dispatchers.IO))
    }

    suspend fun getGeneration(
        generationCorrelationId: String,
    ): GenerationHolder {
        // Reads only the local DAO, with no remote fetch. The caller must pass an id already
        // stored locally, because a missing row makes !! throw NullPointerException.
        return GenerationHolder(
            generationsUseCase.generationLocalDataSource.galbeRioGenerationDao.getGenerationById(generationCorrelationId)!!
        )
    }

}
