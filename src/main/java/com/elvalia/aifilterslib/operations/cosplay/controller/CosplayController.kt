/*
 * Builds the cosplay module's whole object graph once, in the constructor, and then acts as its
 * public entry point. The init block wires an Apollo GraphQL client, Retrofit-backed remote data
 * sources, repositories and a Room database into three use cases. Every endpoint, host and key is
 * chosen by config.appConfig.isDebugMode: dev values when true, prod values otherwise. The public
 * methods stamp caller requests with the configured app ID and the Android platform name. They run
 * the use-case flows on Dispatchers.IO and wrap them in flow types that map internal states to
 * public results.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import android.content.Context
import androidx.room.Room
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
import com.elvalia.aifilterslib.operations.cosplay.datasource.local.generation.CosplayGenerationDatabase
import com.elvalia.aifilterslib.operations.cosplay.usecase.delete.CosplayDeleteUseCase
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateCosplayUseCase as Generate
import com.elvalia.aifilterslib.operations.cosplay.usecase.generations.CosplayGenerationsUseCase
import com.elvalia.aifilterslib.operations.cosplay.usecase.generations.CosplayGenerationsUseCaseRequest
import app.cosplay.CosplayGenerationsRequest
import app.cosplay.GenerationInput
import app.cosplay.toGenerationRequest
import app.api.ApiKeyInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.cosplay2.CosplayGenerationRepository
import logging.LogSink
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.generation.GenerationWrapper
import retrofit2.Retrofit
import app.upload.AssetCopier

/**
 * The main controller class that provides access to the Cosplay module.
 */
public class CosplayController(appContext: Context, private val config: AiFiltersConfig, aiFiltersLogger: LogSink, retrofitBuilder: Retrofit.Builder) {

    /**
     * Serves both generate and checkUserToken; it is set once in init and never replaced.
     */
    private val generateUseCase: Generate

    /**
     * Also the route getGeneration uses to reach the local generation DAO.
     */
    private val generationsUseCase: CosplayGenerationsUseCase

    /**
     * Public, unlike the other use cases, so callers use it directly rather than through a
     * controller method.
     */
    val deleteUseCase: CosplayDeleteUseCase

    /**
     * All three use-case fields must be assigned here; the intermediate clients, sources and
     * repositories are local and not kept after construction.
     */
    init {
        // Initialize Apollo Client
        val apolloClient = ApolloClient.Builder().apply {
            with(config.appConfig) {
                // Debug builds add a body-level HTTP logging interceptor before ApiKeyInterceptor,
                // so it comes first in the application interceptor chain. Release builds get only
                // the key interceptor.
                val client = OkHttpClient.Builder().apply {
                    if (isDebugMode) {
                        addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
                    }
                }.addInterceptor(
                    ApiKeyInterceptor(
                        host = if (isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl,
                        apiKey = if (isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
                    )
                ).build()

                val baseUrl = if (isDebugMode) config.apollo.serverUrl.devUrl else config.apollo.serverUrl.prodUrl
                val socketUrl = if (isDebugMode) config.apollo.socketUrl.devUrl else config.apollo.socketUrl.prodUrl

                // The same host and key pair goes into the WebSocket URL's authorization and into
                // the AppSync protocol factory. Subscriptions therefore carry the same values that
                // ApiKeyInterceptor receives for HTTP.
                val headers = mapOf(
                    "host" to if (isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl,
                    "x-api-key" to if (isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey
                )
                httpServerUrl(baseUrl)
                webSocketServerUrl(AppSyncWsProtocol.buildUrl(baseUrl = socketUrl, authorization = headers))
                wsProtocol(AppSyncWsProtocol.Factory(headers))
                okHttpClient(client)
            }
        }.build()

        // Initialize Gson
        val gson = Gson()

        // Initialize DataSources
        val signedURLDataSource = SignedURLRemoteDataSource(
            gson, retrofitBuilder.baseUrl("https://localhost/").build().create(
                SignedURLAPI::class.java
            ), if (config.appConfig.isDebugMode) config.api.signedUrl.devUrl else config.api.signedUrl.prodUrl
        )
        // Each Retrofit service is created from the shared builder with the same fixed base URL.
        // Each data source also receives its own URL argument, picked by debug mode.
        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            gson,
            retrofitBuilder.baseUrl("https://localhost/").build().create(
                StateFetchApi::class.java
            ),
            if (config.appConfig.isDebugMode) config.api.stateFetchUrl.devUrl else config.api.stateFetchUrl.prodUrl)
        // The cancel URL is the state-fetch URL with "/cancel" appended, so a state-fetch URL S
        // becomes S/cancel; config has no separate cancel entry.
        val cancelRemoteDataSource =
            CancelRemoteDataSource(
                retrofitBuilder.baseUrl("https://localhost/").build().create(CancelApi::class.java),
                if (config.appConfig.isDebugMode) config.api.stateFetchUrl.devUrl + "/cancel" else config.api.stateFetchUrl.prodUrl + "/cancel",
            )
        // Uses the Apollo client built above. StateFetchRepository receives both this source and
        // the REST state-fetch source.
        val stateFetchApolloDataSource = StateFetchApolloDataSource(
            ApolloSubscriptionService(
                apolloClient, gson
            )
        )
        val uploadImageRemoteDataSource =
            UploadImageRemoteDataSource(retrofitBuilder.baseUrl("https://localhost/").build().create(UploadImageApi::class.java))

        // Initialize Repositories
        val signedURLRepository = SignedURLRepository(
            signedURLDataSource,
            config
        )
        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource,
            stateFetchApolloDataSource,
            aiFiltersLogger,
            config,
        )
        val cancelRepository = CancelRepository(
            cancelRemoteDataSource,
            aiFiltersLogger,
        )
        val uploadImageRepository = UploadImageRepository(
            uploadImageRemoteDataSource, config
        )

        // Initialize LocalRepository
        val imageSaver = AssetCopier(appContext = appContext)
        // Shared database instance, created once under the companion lock
        val database = CosplayGenerationDatabase.instance ?: synchronized(CosplayGenerationDatabase) {
            // Checked again inside the lock because another thread may have stored an instance
            // between the outer check and taking the lock; without this check, two Room instances
            // could be built.
            CosplayGenerationDatabase.instance ?: Room.databaseBuilder(
                appContext,
                CosplayGenerationDatabase::class.java,
                "database_mobile_sdk_cosplay"
            ).build().also { CosplayGenerationDatabase.instance = it }
        }
        // One CosplayGenerationRepository over this DAO is shared by all three use cases, so
        // generating, listing and deleting work on the same local records.
        val generationDao = database.generationDao()
        val localRepository = CosplayGenerationRepository(generationDao)

        this.generateUseCase = Generate(
            signedURLRepository = signedURLRepository,
            uploadImageRepository = uploadImageRepository,
            assetFileProvider = imageSaver,
            generationLocalDataSource = localRepository,
            logger = aiFiltersLogger
        )
        this.generationsUseCase = CosplayGenerationsUseCase(
            stateFetchRepository = stateFetchRepository,
            generationLocalDataSource = localRepository,
            logger = aiFiltersLogger,
            config = config,
        )
        this.deleteUseCase = CosplayDeleteUseCase(
            logger = aiFiltersLogger,
            cancelRepository = cancelRepository,
            generationRepository = localRepository,
        )
    }

    /**
     * Each collection of the returned GenerateFlow collects the use-case flow again.
     */
    public fun generate(request: GenerationInput): GenerateFlow {
        val generationRequest = request.toGenerationRequest(
            appID = config.appConfig.appId,
            appPlatform = Platform.ANDROID.paramName,
        )
        // flowOn moves only the upstream use-case work to Dispatchers.IO. GenerateCollector's
        // mapping and analytics calls run in the collector's own context.
        val generateFlow = generateUseCase.generate(useCaseRequest = generationRequest).flowOn(
            Dispatchers.IO
        )

        // The converted request is kept so the collector can tag analytics events with its
        // operationType.
        return GenerateFlow(generateFlow, generationRequest)
    }

    /**
     * Asks for a signed URL only, to learn whether the invoice token is accepted; nothing is
     * uploaded or stored.
     */
    public fun checkUserToken(request: GenerationInput): CheckUserTokenFlow {
        val generationRequest = request.toGenerationRequest(
            appID = config.appConfig.appId,
            appPlatform = Platform.ANDROID.paramName,
        )
        // Wrapped in CheckUserTokenFlow, which maps states the same way as GenerateFlow but logs
        // no analytics.
        return CheckUserTokenFlow(generateUseCase.checkUserToken(useCaseRequest = generationRequest).flowOn(Dispatchers.IO))
    }

    public fun getGenerations(request: CosplayGenerationsRequest): GenerationsFlow {
        // Only the invoice token comes from the caller; the app ID and platform come from config
        // and the fixed Android value.
        val generationsRequest = CosplayGenerationsUseCaseRequest(
            appID = config.appConfig.appId,
            appPlatform = Platform.ANDROID.paramName,
            invoiceToken = request.invoiceToken,
        )
        // GenerationsCollector rewraps each emitted list item by item.
        return GenerationsFlow(generationsUseCase.getGenerations(generationsRequest).flowOn(Dispatchers.IO))
    }

    public suspend fun getGeneration(correlationId: String): GenerationWrapper {
        // Reads the local database directly instead of going through stateFetchRepository. The !!
        // throws NullPointerException when no stored generation has this correlation ID.
        val generation = generationsUseCase.generationLocalDataSource.cosplayGenerationDao.getByCorrelationId(correlationId)!!
        return GenerationWrapper(generation)
    }
}
