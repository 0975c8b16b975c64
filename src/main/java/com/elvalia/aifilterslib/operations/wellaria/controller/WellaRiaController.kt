/*
 * The init block builds everything: one OkHttp client and one Apollo client, repositories over
 * Retrofit APIs, a Room database, and use cases that share one generation repository. Public
 * methods turn the caller's wellaria request into a use case request using the configured app id
 * and the Android platform. They run the use case flow on the IO dispatcher and map each result to
 * WellaRiaState or GenerationHolder. The generate use case does not get the state fetch
 * repository; only the generations use case receives it.
 */
package com.elvalia.aifilterslib.operations.wellaria.controller

import android.content.Context
import androidx.room.Room
import app.api.ApiKeyInterceptor
import app.upload.AssetCopier
import app.wellaria.WellaRiaState
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpClient
import com.apollographql.apollo3.network.ws.AppSyncWsProtocol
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
import com.elvalia.aifilterslib.operations.wellaria.datasource.local.generation.WellaRiaGenerationDatabase
import com.elvalia.aifilterslib.operations.wellaria.usacase.delete.WellaRiaDeleteUseCase
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaResult
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaUseCase
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaUseCaseRequest
import com.elvalia.aifilterslib.operations.wellaria.usacase.generations.WellaRiaGenerationsUseCase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import logging.LogSink
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import wellaria.GenerateWellaRiaRequest
import wellaria.WellaRiaRequest
import app.wellaria.GenerationHolder
import com.elvalia.aifilterslib.operations.wellaria.usacase.generations.WellaRiaGenerationsUseCaseRequest
import wellaria.generation.WellaRiaGenerationRepository

/**
 * The ai-mix ("wellaria") generator: signed URL, one upload per person's photo, the completion
 * marker, then the generation is kept locally until its state reaches the completed sub_state.
 * Built like the other generation controllers; dev or prod endpoints follow appConfig.isDebugMode.
 */
class WellaRiaController(
    appContext: Context,
    private val config: AiFiltersConfig,
    aiFiltersLogger: LogSink,
    retrofitBuilder: Retrofit.Builder
) {
    /**
     * These fields have no initializer and are assigned in the init block at the end of the class.
     */
    private val generateUseCase: GenerateWellaRiaUseCase
    val generationsUseCase: WellaRiaGenerationsUseCase
    val deleteUseCase: WellaRiaDeleteUseCase

    /**
     * The same repository instance backs generating, listing, deleting and getGeneration, so all
     * of them see one database.
     */
    private val generationRepository: WellaRiaGenerationRepository

    fun generate(request: GenerateWellaRiaRequest): Flow<WellaRiaState> {
        // flowOn moves the use case's upstream work to IO, while the map to WellaRiaState runs in
        // the collector's context.
        return generateUseCase.generate(useCaseRequest(request)).flowOn(Dispatchers.IO).map { toState(it) }
    }

    /**
     * Asks for a signed URL only, to learn whether the invoice token is accepted; nothing is
     * uploaded or stored.
     */
    fun checkUserToken(request: GenerateWellaRiaRequest): Flow<WellaRiaState> {
        // Uses the same mapping as generate, so the token check reports through the same states.
        return generateUseCase.checkUserToken(useCaseRequest(request)).flowOn(Dispatchers.IO).map { toState(it) }
    }

    /**
     * The app id and platform come from config; only the invoice token is taken from the caller's
     * request.
     */
    fun getGenerations(request: WellaRiaRequest): Flow<List<GenerationHolder>> {
        val useCaseRequest = WellaRiaGenerationsUseCaseRequest(
            appID = config.appConfig.appId,
            appPlatform = Platform.ANDROID.paramName,
            invoiceToken = request.invoiceToken,
        )
        // Each emitted list is rebuilt as GenerationHolder wrappers, while the upstream reading
        // runs on IO.
        return generationsUseCase.getGenerations(useCaseRequest).flowOn(Dispatchers.IO).map { results ->
            results.map { GenerationHolder(it.generation) }
        }
    }

    /**
     * Reads the row straight from the DAO. For an unknown correlation id, the !! throws
     * NullPointerException.
     */
    suspend fun getGeneration(correlationId: String): GenerationHolder {
        return GenerationHolder(generationRepository.wellaRiaGenerationDao.findByCorrelationId(correlationId)!!)
    }

    /**
     * Copies selections and people one to one. A null people list stays null rather than becoming
     * empty.
     */
    private fun useCaseRequest(request: GenerateWellaRiaRequest): GenerateWellaRiaUseCaseRequest {
        return GenerateWellaRiaUseCaseRequest(
            appID = config.appConfig.appId,
            appPlatform = Platform.ANDROID.paramName,
            invoiceToken = request.invoiceToken,
            selections = request.selections.map {
                GenerateWellaRiaUseCaseRequest.Selection(promptId = it.promptId, outputImageCount = it.outputImageCount)
            },
            people = request.people?.map {
                GenerateWellaRiaUseCaseRequest.Person(
                    gender = it.gender,
                    skinColor = it.skinColor,
                    inputImageCount = it.inputImageCount,
                    files = it.files
                )
            }
        )
    }

    /**
     * Maps each use case result to the WellaRiaState of the same kind, passing counts, the
     * correlation id or the error through unchanged.
     */
    private fun toState(result: GenerateWellaRiaResult): WellaRiaState = when (result) {
        is GenerateWellaRiaResult.GenerateWellaRiaIdle -> WellaRiaState.Idle
        is GenerateWellaRiaResult.Uploading -> WellaRiaState.Uploading(result.uploadedImageCount, result.totalImageCount)
        is GenerateWellaRiaResult.Success -> WellaRiaState.Success(result.correlationID)
        is GenerateWellaRiaResult.Failed -> WellaRiaState.Failed(result.error)
    }

    init {
        // isDebugMode selects dev or prod for every endpoint and key below: host, API key, HTTP
        // and socket URLs, state fetch URL and signed URL.
        val isDebugMode = config.appConfig.isDebugMode
        val host = if (isDebugMode) config.apollo.host.devUrl else config.apollo.host.prodUrl
        val apiKey = if (isDebugMode) config.apollo.apiKey.devKey else config.apollo.apiKey.prodKey

        val clientBuilder = OkHttpClient.Builder()
        // Full request and response bodies are logged only in debug mode.
        if (isDebugMode) {
            clientBuilder.addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
        }
        // This client, with the API key interceptor, carries Apollo's HTTP and socket traffic.
        val client = clientBuilder.addInterceptor(ApiKeyInterceptor(host, apiKey)).build()

        // The same host and key map goes into the socket URL's authorization and into the AppSync
        // protocol's connection parameters.
        val connectionParams = mapOf("host" to host, "x-api-key" to apiKey)
        val apolloClient = ApolloClient.Builder()
            .httpServerUrl(if (isDebugMode) config.apollo.serverUrl.devUrl else config.apollo.serverUrl.prodUrl)
            .webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(
                    baseUrl = if (isDebugMode) config.apollo.socketUrl.devUrl else config.apollo.socketUrl.prodUrl,
                    authorization = connectionParams
                )
            )
            .wsProtocol(AppSyncWsProtocol.Factory(connectionParams))
            .okHttpClient(client)
            .build()

        val gson = Gson()
        // Kept in a variable because the cancel endpoint is built from it.
        val stateFetchUrl = if (isDebugMode) config.api.stateFetchUrl.devUrl else config.api.stateFetchUrl.prodUrl

        // retrofitBuilder is one shared builder, so each API sets baseUrl again before build().
        // The endpoint URL itself goes to each data source as a separate argument.
        val signedURLRepository = SignedURLRepository(
            SignedURLRemoteDataSource(
                gson,
                retrofitBuilder.baseUrl("https://localhost/").build().create(SignedURLAPI::class.java),
                if (isDebugMode) config.api.signedUrl.devUrl else config.api.signedUrl.prodUrl
            ),
            config
        )
        // Both a REST poll source and an Apollo subscription source are supplied, so
        // StateFetchOptions can pick either one or both.
        val stateFetchRepository = StateFetchRepository(
            StateFetchRemoteDataSource(
                gson,
                retrofitBuilder.baseUrl("https://localhost/").build().create(StateFetchApi::class.java),
                stateFetchUrl
            ),
            StateFetchApolloDataSource(ApolloSubscriptionService(apolloClient, gson)),
            aiFiltersLogger,
            config
        )
        // Cancel calls go to the state fetch URL with /cancel appended; for example, a URL ending
        // in /state gives one ending in /state/cancel.
        val cancelRepository = CancelRepository(
            CancelRemoteDataSource(
                retrofitBuilder.baseUrl("https://localhost/").build().create(CancelApi::class.java),
                "$stateFetchUrl/cancel"
            ),
            aiFiltersLogger
        )
        // The upload data source receives no endpoint URL; each UploadImageRequest carries its
        // own.
        val uploadImageRepository = UploadImageRepository(
            UploadImageRemoteDataSource(
                retrofitBuilder.baseUrl("https://localhost/").build().create(UploadImageApi::class.java)
            ),
            config
        )

        // Each WellaRiaController builds its own Room instance for this database name, with no
        // migrations added.
        val database = Room.databaseBuilder(
            appContext,
            WellaRiaGenerationDatabase::class.java,
            "database_mobile_sdk_wellaria"
        ).build()
        generationRepository = WellaRiaGenerationRepository(database.getWellaRiaGenerationDao())

        // Generation writes go through generationRepository, which the listing and delete use
        // cases also use, so they see new generations.
        generateUseCase = GenerateWellaRiaUseCase(
            signedURLRepository,
            uploadImageRepository,
            AssetCopier(appContext = appContext),
            generationRepository,
            aiFiltersLogger
        )
        // Listing generations combines state fetching with the stored rows and the config.
        generationsUseCase = WellaRiaGenerationsUseCase(stateFetchRepository, generationRepository, aiFiltersLogger, config)
        // Deletion uses cancelRepository, which targets the /cancel endpoint built above.
        deleteUseCase = WellaRiaDeleteUseCase(aiFiltersLogger, cancelRepository, generationRepository)
    }
}
