/*
 * Assembles the payment library and exposes its operations: purchase, product fetch, in-app
 * history, billing reconnect and sync. The subscription side and the health check are built
 * eagerly in init. The in-app chain (Retrofit API, data sources, repository, controllers) is lazy,
 * but the in-app collector launched in init forces it to be built soon after construction.
 * Everything runs on one IO coroutine scope and one shared billing controller. A purchase first
 * goes through the billing client, then to a per-type process controller; a sync may first start a
 * health check, then delegates to SyncController. Init also starts collectors that copy stored
 * subscription and in-app data into app preferences and analytics user properties, and it
 * registers a process lifecycle observer that syncs and fetches the configured products.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import com.elvalia.payboxlib.controller.history.inapp.InAppStatusHistoryController
import com.elvalia.payboxlib.controller.purchase.inapp.InAppProductPurchaseProcessController
import com.elvalia.payboxlib.controller.purchase.subs.SubscriptionPurchaseProcessController
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import com.elvalia.payboxlib.healthcheck.HealthCheckController
import com.elvalia.payboxlib.healthcheck.HealthCheckState
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.utils.network.NetworkConnectionChecker
import com.elvalia.payboxlib.utils.network.NetworkConnectionCheckerController
import config.AppConfig
import app.context.ContextHolder
import app.purchase.InAppPurchaseApi
import country.CountryInfoProvider
import errorcallback.ErrorListener
import healthcheckapi.HealthCheckAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.AppLifecycleObserver
import logging.DefaultMessageLogger
import logging.MessageLogger
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import subscriptionapi.SubscriptionAPI
import java.util.concurrent.TimeUnit

/**
 * When environment is null, only the subscription API falls back to the debug flag. A null or
 * empty products list skips the product fetch on start. logLevel feeds DefaultMessageLogger and is
 * also passed unwrapped to the in-app repository.
 */
internal class PayBoxImpl(
    private val appContext: Context,
    environment: PayBoxEnvironment?,
    private val defaultSyncType: SyncType,
    private val countryInfoProvider: CountryInfoProvider?,
    errorCallback: ErrorListener?,
    private val logLevel: MessageLogger?,
    private val products: List<ProductRequest>?,
    isLoggingEnabled: Boolean
) {
    /**
     * The parent is a plain Job, so an uncaught exception in any launched child cancels the whole
     * scope, including the collectors started in init.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Built from the enable flag and logLevel, this logger goes to the billing, subscription, sync
     * and network collaborators.
     */
    private val loggingCallback = DefaultMessageLogger(isLoggingEnabled, logLevel)

    /**
     * Serves as the appInfoProvider for both sync controllers and the in-app history controller.
     */
    private val contextHolder: ContextHolder = ContextHolder(appContext)

    /**
     * Created eagerly and shared by purchase, product fetch, reconnect and both sync controllers,
     * so they all see one connection state.
     */
    private val billingClientController = BillingClientController(
        appContext = appContext,
        coroutineScope = scope,
        errorListener = errorCallback,
        loggingCallback = loggingCallback
    )

    /**
     * Assigned in init, because it needs the subscription API that init builds.
     */
    private val subscriptionRepository: SubscriptionRepository

    /**
     * Built on first access, with one-minute connect, read and write timeouts and full body
     * logging only in debug builds. The base URL depends on the debug flag alone, not on the
     * environment parameter.
     */
    private val inAppProductAPI: Lazy<InAppPurchaseApi> = lazy {
        val client = OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().apply {
            level = if (AppConfig.settings.isDebug) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }).connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES).build()

        Retrofit.Builder().apply {
            addConverterFactory(GsonConverterFactory.create())
            baseUrl(PayBoxDefaults.purchaseApiUrl(AppConfig.settings.isDebug))
            client(client)
        }.build().create(InAppPurchaseApi::class.java)
    }

    /**
     * The verify and status sources both read inAppProductAPI.value, so one Retrofit instance
     * serves them.
     */
    private val inAppVerifyRemoteDataSource: Lazy<InAppVerifyRemoteDataSource> = lazy {
        InAppVerifyRemoteDataSource(inAppProductAPI.value)
    }
    private val inAppStatusRemoteDataSource: Lazy<InAppStatusRemoteDataSource> = lazy {
        InAppStatusRemoteDataSource(inAppProductAPI.value)
    }

    /**
     * Creates its own InAppProductLocalDataSource, and the in-app collector in init reads that
     * same instance through this repository.
     */
    private val inAppProductRepository: Lazy<InAppProductRepository> =
        lazy {
            InAppProductRepository(
                coroutineScope = scope,
                billingClientController = billingClientController,
                countryInfoProvider = countryInfoProvider,
                inAppVerifyRemoteDataSource = inAppVerifyRemoteDataSource.value,
                inAppStatusRemoteDataSource = inAppStatusRemoteDataSource.value,
                inAppProductLocalDataSource = InAppProductLocalDataSource(appContext),
                loggingCallback = logLevel,
                errorListener = errorCallback
            )
        }
    /**
     * Assigned in init once the subscription repository exists.
     */
    private val subscriptionPurchaseProcessController: SubscriptionPurchaseProcessController
    /**
     * Lazy, so the in-app repository chain is touched only when an in-app purchase is processed,
     * if nothing touched it earlier.
     */
    private val inAppPurchaseProcessController: Lazy<InAppProductPurchaseProcessController> =
        lazy {
            InAppProductPurchaseProcessController(
                inAppProductRepository = inAppProductRepository.value
            )
        }
    /**
     * Assigned in init and used by the SUBS and ALL sync branches.
     */
    private val subscriptionSyncController: SubscriptionSyncController
    private val inAppProductSyncController: Lazy<InAppProductSyncController> = lazy {
        InAppProductSyncController(
            billingClientController = billingClientController,
            inAppProductRepository = inAppProductRepository.value,
            appInfoProvider = contextHolder,
            logger = loggingCallback
        )
    }
    /**
     * Needs only the status remote source, so building it does not create the verify source.
     */
    private val inAppProductHistoryController: Lazy<InAppStatusHistoryController> = lazy {
        InAppStatusHistoryController(
            statusRemoteDataSource = inAppStatusRemoteDataSource.value,
            appInfoProvider = contextHolder
        )
    }
    /**
     * Receives the per-type sync controllers on each call and decides how SUBS, IN_APP and ALL
     * syncs run.
     */
    private val syncController: SyncController = SyncController()

    /**
     * Assigned in init, where its own Retrofit client is built.
     */
    private val healthCheckController: HealthCheckController
    private val networkConnectionCheckerController: NetworkConnectionCheckerController

    init {
        // When environment is null, the URL comes from the debug flag: for example, null with
        // isDebug true gives DEVELOPMENT, and null with isDebug false gives PRODUCTION.
        val subscriptionAPI = Retrofit.Builder().apply {
            val okHttpClient = OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(HttpLoggingInterceptor().apply {
                    level = if (AppConfig.settings.isDebug) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                }).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES).build()

            addConverterFactory(GsonConverterFactory.create())
            baseUrl(
                PayBoxDefaults.subscriptionApiUrl(
                    environment ?: if (AppConfig.settings.isDebug) {
                        PayBoxEnvironment.DEVELOPMENT
                    } else {
                        PayBoxEnvironment.PRODUCTION
                    }
                )
            )
            client(okHttpClient)
        }.build().create(SubscriptionAPI::class.java)

        // Combines remote verify and status sources, their result mappers and a local store on the
        // shared scope. getSessionData reads from that local store.
        subscriptionRepository = SubscriptionRepository(
            verifyRemoteDataSource = SubsVerifyRemoteDataSource(
                subscriptionAPI
            ),
            verifyRemoteDataSourceMapper = SubsVerifyRemoteDataSourceResultMapper(),
            statusRemoteDataSource = SubsStatusRemoteDataSource(
                subscriptionAPI
            ),
            statusRemoteDataSourceMapper = SubsStatusRemoteDataSourceResultMapper(),
            subscriptionLocalDataSource = SubscriptionLocalDataSource(
                applicationContext = appContext,
                coroutineScope = scope,
                errorListener = errorCallback
            ),
            loggingCallback = loggingCallback,
            coroutineScope = scope
        )
        // The purchase and sync controllers share this single repository instance, so both act on
        // the same local subscription state.
        subscriptionPurchaseProcessController = SubscriptionPurchaseProcessController(
            subscriptionRepository = subscriptionRepository
        )
        subscriptionSyncController = SubscriptionSyncController(
            billingClientController = billingClientController,
            subscriptionRepository = subscriptionRepository,
            appInfoProvider = contextHolder,
            loggingCallback = loggingCallback
        )

        // Uses the subscription URL helper but ignores the environment parameter. A debug build
        // given PRODUCTION therefore sends subscription calls to PRODUCTION and health checks to
        // DEVELOPMENT.
        healthCheckController = HealthCheckController(
            healthCheckRemoteDataSource = HealthCheckAPI::class.java.let {
                val okHttpClient =
                    OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES)
                        .readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES)
                        .addInterceptor(HttpLoggingInterceptor().apply {
                            level = if (AppConfig.settings.isDebug) {
                                HttpLoggingInterceptor.Level.BODY
                            } else {
                                HttpLoggingInterceptor.Level.NONE
                            }
                        }).build()

                Retrofit.Builder().apply {
                    addConverterFactory(GsonConverterFactory.create())
                    baseUrl(
                        PayBoxDefaults.subscriptionApiUrl(
                            if (AppConfig.settings.isDebug) {
                                PayBoxEnvironment.DEVELOPMENT
                            } else {
                                PayBoxEnvironment.PRODUCTION
                            }
                        )
                    )
                    client(okHttpClient)
                }.build().create(it)
            }.let {
                HealthCheckRemoteDataSource(it)
            },
            scope,
            errorCallback = errorCallback
        )

        // Shares the scope and logger. The check runs in its own coroutine, launched further
        // below.
        networkConnectionCheckerController = NetworkConnectionCheckerController(
            scope = scope,
            logger = loggingCallback,
            networkConnectionChecker = NetworkConnectionChecker()
        )

        // collectLatest cancels an unfinished handler when newer session data arrives, so only the
        // latest value is guaranteed to be fully mirrored.
        scope.launch {
            getSessionData().collectLatest { data ->
                // Mirrors the pro flag into the app preferences; failures go to Crashlytics.
                val isPro = data.isPro
                // The store is looked up again on every emission rather than cached.
                val proStatusStore = AppConfig.getProStatusStore(appContext)
                try {
                    val preferences = proStatusStore.preferences
                    // Locking on the preferences object serialises this edit with other code that
                    // locks the same object. apply() commits in memory and writes to disk
                    // asynchronously.
                    synchronized(preferences) {
                        preferences.sharedPreferences.edit()
                            .putBoolean("KEY_APP_PRO_DATA_NO_ENCRYPT", isPro).apply()
                    }
                    // The flow is updated after the preference write, so flow observers see a
                    // value that is already stored.
                    proStatusStore.isProFlow.value = isPro
                } catch (e: Exception) {
                    // The exception is recorded only when an error reporter is configured; a
                    // failure inside Crashlytics itself is swallowed.
                    if (proStatusStore.errorReporter != null) {
                        try {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } catch (ignored: Exception) {
                        }
                    }
                }

                // proState is null for NotVerified; otherwise it is the status type's name, or
                // null when there is no status type. proProduct is sent in both cases.
                EventBoxFacade.setUserProperties(
                    mapOf(
                        "proState" to when (data) {
                            is SubscriptionData.NotVerified -> null
                            is SubscriptionData.SubscriptionStatusData -> data.statusType?.name
                        },
                        "proProduct" to data.productId
                    )
                )
            }
        }
        // Reading inAppProductRepository.value here builds the whole lazy in-app chain shortly
        // after construction.
        scope.launch {
            val localDataSource = inAppProductRepository.value.inAppProductLocalDataSource
            localDataSource.run { context.dataStore.data }.collectLatest {
                // The user property holds the product id from either state, taken from the nested
                // product when the data is verified.
                EventBoxFacade.setUserProperties(mapOf(
                    "in_app_product_id" to when (it) {
                        is InAppProductData.NotVerified -> it.productId
                        is InAppProductData.Verified -> it.inAppProduct.productId
                    }
                ))
            }
        }
        // Runs in its own coroutine, so the constructor does not wait for the network check.
        scope.launch {
            networkConnectionCheckerController.checkNetworkConnection()
        }
        // Runs the initial sync and product query from the process lifecycle callback.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver {
            // Sync and product fetch run in separate coroutines, so the fetch never waits for the
            // sync to finish.
            scope.launch {
                sync(defaultSyncType)
            }
            scope.launch {
                // Fetches only when the list is non-null and non-empty.
                if (products?.isNotEmpty() == true) {
                    billingClientController.fetchProducts(products)
                }
            }
        })
    }

    /** The billing client's connection state. */
    val connectionState get() = billingClientController.connectionState

    /**
     * Returns the same stored subscription flow that init collects, so callers see every value
     * that is mirrored into preferences.
     */
    fun getSessionData(): Flow<SubscriptionData> {
        return subscriptionRepository.subscriptionLocalDataSource.run { context.dataStore.data }
    }

    /**
     * The billing flow is launched first and its result is routed by product type. The
     * subscription controller also receives the request, while the in-app controller receives only
     * the result. The when covers every ProductType, so adding a type requires a new branch here.
     */
    suspend fun purchase(
        activity: Activity,
        subscriptionRequest: PurchaseRequest,
    ): PurchaseResult {
        val purchaseResult = billingClientController.launchPurchase(activity, subscriptionRequest)
        return when (subscriptionRequest.product.productType) {
            ProductType.IN_APP -> {
                inAppPurchaseProcessController.value.process(purchaseResult)
            }

            ProductType.SUBSCRIPTION -> {
                subscriptionPurchaseProcessController.process(subscriptionRequest, purchaseResult)
            }
        }
    }

    /**
     * Moves the fetch onto IO and returns the billing controller's result unchanged.
     */
    suspend fun getProducts(query: List<ProductRequest>): ProductFetchResult {
        return withContext(Dispatchers.IO) {
            billingClientController.fetchProducts(query)
        }
    }

    /**
     * The first call builds the history controller and, through it, the lazy status source and
     * API.
     */
    suspend fun getInAppProductHistory(tokens: List<String>): List<InAppProductData> {
        return withContext(Dispatchers.IO) {
            inAppProductHistoryController.value.getInAppStatusHistory(tokens)
        }
    }

    /**
     * Moves the reconnect onto IO; callers can watch its effect through connectionState.
     */
    suspend fun reconnect() {
        withContext(Dispatchers.IO) {
            billingClientController.reconnect()
        }
    }

    /**
     * Invoked on demand and from the lifecycle observer with the default type. A health check may
     * be started before the type-specific sync, whose result is returned.
     */
    suspend fun sync(syncType: SyncType): SyncResult {
        return withContext(Dispatchers.IO) {
            // A health check starts only when the state is neither Loading nor Healthy, so repeated
            // syncs never start a second check while one is running or after it has succeeded. The
            // attempt counter is reset first so each new check gets its full set of attempts.
            if (healthCheckController.state.value != HealthCheckState.Loading
                && healthCheckController.state.value != HealthCheckState.Healthy) {
                healthCheckController.retryCount = 0
                healthCheckController.healthCheckInternally()
            }

            // The IN_APP and ALL branches read inAppProductSyncController.value, which builds the
            // in-app sync controller on first use; SUBS uses only the eagerly built subscription
            // controller.
            when (syncType) {
                SyncType.IN_APP -> {
                    syncController.syncInAppProduct(inAppProductSyncController.value)
                }

                SyncType.SUBS -> {
                    syncController.syncSubscription(subscriptionSyncController)
                }

                SyncType.ALL -> {
                    syncController.syncAll(inAppProductSyncController.value, subscriptionSyncController)
                }
            }
        }
    }
}
