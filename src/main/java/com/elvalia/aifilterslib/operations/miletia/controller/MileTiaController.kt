package com.elvalia.aifilterslib.operations.miletia.controller

import android.content.Context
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
import com.elvalia.aifilterslib.operations.miletia.datasource.local.processing.FiltersProcessingLocalDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterAPI
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.FiltersApi
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.FiltersRemoteDataSource
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepository
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterUseCase
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterUseCaseRequest
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.ApplyFilterResult
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersUseCase
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersState
import app.ai.filters.ApplyFilterRequest
import app.ai.filters.FiltersRequest
import app.ai.filters.toMiletiaFiltersRequest
import miletia.ApplyFilterResult as MiletiaApplyFilterResult
import miletia.CategoriesResult
import app.api.ApiKeyInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import processingrepository.FiltersProcessingRepository
import retrofit2.Retrofit
import remoteconfig.FiltersRemoteConfigDataSource
import logging.LogSink
import java.util.UUID
import kotlinx.coroutines.flow.first

/**
 * Builds every data source, repository and use case for face lab once, with its own OkHttp and
 * Apollo clients. Each value is picked by config.appConfig.isDebugMode.not(), so one instance never
 * mixes dev and prod endpoints.
 */
class MileTiaController(

    ////////////////////
    ///// Shared Data
    ////////////////////
    appContext: Context,
    gson: Gson,
    retrofitBuilder: Retrofit.Builder,
    aiFiltersLogger: LogSink,
    val config: AiFiltersConfig
) {

    /**
     * Passed to both use cases and read by getProcessingCorrelationID, so all three work on the
     * same local processing store.
     */
    val processingRepository: FiltersProcessingRepository

    ////////////////////
    ///// Filter Data
    ////////////////////

    val filtersService: FiltersApi

    /**
     * Assigned in init after processingRepository, because it takes that repository as an
     * argument.
     */
    val filtersUseCase: FiltersUseCase

    ////////////////////
    ///// Apply Filter Data
    ////////////////////

    val applyFilterService: ApplyFilterAPI

    /**
     * Shares stateFetchRepository and processingRepository with filtersUseCase.
     */
    val applyFilterUseCase: ApplyFilterUseCase

    /**
     * Order matters: processingRepository and the shared repositories must exist before either use
     * case is built.
     */
    init {
        ////////////////////
        ///// Config
        ////////////////////
        val isProductionMode = config.appConfig.isDebugMode.not()

        ////////////////////
        ///// Okhttp initialization for apollo client
        ////////////////////
        val okhttp = OkHttpClient.Builder()
        // Full request and response bodies are logged only outside production.
        if (!isProductionMode) {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            okhttp.addInterceptor(logging)
        }

        // Host and key follow the same mode switch as every URL below. In dev mode they are devUrl
        // and devKey.
        val host = config.apollo.host.let { if (isProductionMode) it.prodUrl else it.devUrl }
        val apiKey = config.apollo.apiKey.let { if (isProductionMode) it.prodKey else it.devKey }
        // Added after the logging interceptor. OkHttp runs interceptors in the order they are
        // added, so logged requests are captured before this one runs.
        okhttp.addInterceptor(ApiKeyInterceptor(host, apiKey))
        val client = okhttp.build()

        ////////////////////
        ///// Signed url initialization
        ////////////////////
        val signedUrlAPI = config.api.signedUrl.let { if (isProductionMode) it.prodUrl else it.devUrl }

        ////////////////////
        ///// State fetch initialization
        ////////////////////
        val stateFetchUrl = config.api.stateFetchUrl.let { if (isProductionMode) it.prodUrl else it.devUrl }
        val cancelUrl = config.api.stateFetchUrl.let { if (isProductionMode) it.prodUrl else it.devUrl } + "/cancel"

        val serverUrl = config.apollo.serverUrl.let { if (isProductionMode) it.prodUrl else it.devUrl }
        val socketUrl = config.apollo.socketUrl.let { if (isProductionMode) it.prodUrl else it.devUrl }
        // AppSync needs the host and key twice: encoded into the socket URL and sent with the
        // connection handshake. Both use this one map, so they cannot drift apart.
        val subscriptionConnectionParams = mapOf(
            "host" to config.apollo.host.let { if (isProductionMode) it.prodUrl else it.devUrl },
            "x-api-key" to config.apollo.apiKey.let { if (isProductionMode) it.prodKey else it.devKey }
        )

        // Uses the OkHttp client above, so Apollo HTTP calls carry the same interceptors and the
        // same dev-only logging.
        val apolloClient = ApolloClient.Builder()
            .httpServerUrl(serverUrl)
            .webSocketServerUrl(
                AppSyncWsProtocol.buildUrl(
                    baseUrl = socketUrl,
                    authorization = subscriptionConnectionParams
                )
            )
            .wsProtocol(AppSyncWsProtocol.Factory(subscriptionConnectionParams))
            .okHttpClient(client)
            .build()

        ////////////////////
        ///// Data sources
        ////////////////////
        val defaultGson = Gson()

        // Signed URL
        val signedURLRemoteDataSource = SignedURLRemoteDataSource(
            defaultGson,
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(SignedURLAPI::class.java),
            signedUrlAPI
        )

        // Shared by filtersUseCase only. The other repositories here are wired the same way, each
        // from its own data source.
        val signedURLRepository = SignedURLRepository(
            signedURLRemoteDataSource,
            config,
        )

        //////

        // Filter State
        val stateFetchRemoteDataSource = StateFetchRemoteDataSource(
            defaultGson,
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(StateFetchApi::class.java),
            stateFetchUrl
        )

        // Cancel Remote Data Source
        val cancelRemoteDataSource = CancelRemoteDataSource(
            retrofitBuilder
                .baseUrl("https://localhost/")
                .build()
                .create(CancelApi::class.java),
            cancelUrl
        )

        // Apollo Data Source
        val apolloDataSource = StateFetchApolloDataSource(
            ApolloSubscriptionService(
                apolloClient,
                defaultGson
            )
        )

        // One instance feeds both use cases, combining the REST state fetch and the Apollo
        // subscription.
        val stateFetchRepository = StateFetchRepository(
            stateFetchRemoteDataSource,
            apolloDataSource,
            aiFiltersLogger,
            config
        )

        CancelRepository(
            cancelRemoteDataSource,
            aiFiltersLogger
        )

        ////////////////////
        ///// Upload Image Data
        ////////////////////
        val uploadImageAPI = retrofitBuilder.baseUrl("https://localhost/").build().create(UploadImageApi::class.java)


        // Remote Upload Image Data Source
        val uploadImageRemoteDataSource =
            UploadImageRemoteDataSource(
                uploadImageAPI,
            )

        // Upload Image Repository
        val uploadImageRepository = UploadImageRepository(
            uploadImageRemoteDataSource,
            config
        )

        ////////////////////
        ///// Filter Processing
        ////////////////////

        // Shared local data source, created once from the application context
        if (FiltersProcessingLocalDataSource.instance == null) {
            // Shared across controllers and built from the application context, so it does not
            // hold on to an Activity.
            FiltersProcessingLocalDataSource.instance =
                FiltersProcessingLocalDataSource(appContext.applicationContext)
        }
        // Never null here, because the block above assigns it when it is empty.
        val localFiltersProcessingDataSource = FiltersProcessingLocalDataSource.instance!!
        processingRepository = FiltersProcessingRepository(localFiltersProcessingDataSource)


        ////////////////////
        ///// Filter Data
        ////////////////////

        // This service will be used for declaring FilterRemoteDataSource
        filtersService = retrofitBuilder.baseUrl("https://localhost/")
            .build()
            .create(FiltersApi::class.java)

        // Remote Filter Data Source
        val filterRemoteDataSource = FiltersRemoteDataSource(
            // This service will be used for declaring FilterRemoteDataSource
            filtersAPI = filtersService
        )

        // The only place that gets the injected Gson. Every data source above uses the default
        // Gson instead.
        val toolsRepository = FiltersRemoteConfigDataSource(
            context = appContext,
            gson = gson,
            logger = aiFiltersLogger
        )

        // Filters Repository
        val filtersRepository = FiltersRepository(
            // This data source will be used in the use case
            remoteDataSource = filterRemoteDataSource,
            // This data source will be used in the use case
            remoteConfigDataSource = toolsRepository
        )

        // Filter use case
        filtersUseCase = FiltersUseCase(
            // This data source will be used for image upload
            uploadImageRepository = uploadImageRepository,
            // This data source will be used for getting signedUrl
            signedURLRepository = signedURLRepository,
            // This data source will be used for getting filters status
            stateFetchRepository = stateFetchRepository,
            // This data source will be used for saving data to local
            filtersProcessingRepository = processingRepository,
            // This repository is for fetching the filters
            filtersRepository = filtersRepository,
            logger = aiFiltersLogger,
            config = config,
        )

        ////////////////////
        ///// Apply Filter Data
        ////////////////////

        // This service will be used for declaring ApplyFilterRemoteDataSource
        applyFilterService = retrofitBuilder.baseUrl("https://localhost/")
            .build()
            .create(ApplyFilterAPI::class.java)

        // Remote Apply Filter Data Source
        val applyFilterRemoteDataSource = ApplyFilterRemoteDataSource(
            applyFilterAPI = applyFilterService,
            applyFilterURL = config.api.applyFilterUrl.let { if (isProductionMode) it.prodUrl else it.devUrl }
        )

        // Apply Filter use case
        applyFilterUseCase = ApplyFilterUseCase(
            // This data source will be used for getting filters status
            stateFetchRepository = stateFetchRepository,
            // This data source will be used in the use case
            applyFilterRemoteDataSource = applyFilterRemoteDataSource,
            // This data source will be used for saving data to local
            processingRepository = processingRepository,
            logger = aiFiltersLogger,
            config = config
        )
    }

    /**
     * clientId and platform always come from config and the platform constant. The caller supplies
     * only the token and the face, filter and image ids.
     */
    suspend fun applyFilter(application: ApplyFilterRequest): MiletiaApplyFilterResult {
        val result = applyFilterUseCase.applyFilter(
            ApplyFilterUseCaseRequest(
                appId = config.appConfig.appId,
                appPlatform = Platform.ANDROID.paramName,
                invoiceToken = application.invoiceToken,
                faceId = application.faceId,
                filterId = application.filterId,
                imageId = application.imageId,
            )
        )

        // Maps the use-case result to the miletia type, copying the error or the four success
        // fields unchanged.
        return when (result) {
            is ApplyFilterResult.Failed -> MiletiaApplyFilterResult.Failed(result.error)
            is ApplyFilterResult.Success -> MiletiaApplyFilterResult.Success(
                filterId = result.filterId,
                faceId = result.faceId,
                imageId = result.imageId,
                appliedFilterUrl = result.appliedFilterUrl
            )
        }
    }

    /**
     * Returns the correlation id stored by the last processing run, read from the local data
     * store.
     */
    suspend fun getProcessingCorrelationID(): String {
        val localDataSource = processingRepository.localDataSource
        // Reads the current processing data from the local data store
        val processingData = with(localDataSource) { context.dataStore.data.first() }
        return processingData.correlationId.orEmpty()
    }

    /**
     * Each call passes a fresh random UUID, so two requests never share that value even with the
     * same filterRequest.
     */
    suspend fun getV3Filters(filterRequest: FiltersRequest): CategoriesResult {
        val miletiaFiltersRequest = filterRequest.toMiletiaFiltersRequest(
            config.appConfig.appId,
            Platform.ANDROID.paramName,
            UUID.randomUUID().toString()
        )
        // Suspends until the analysis and the category fetch have ended in Failed or Success.
        return filtersUseCase.getFilters(miletiaFiltersRequest)
    }

}
