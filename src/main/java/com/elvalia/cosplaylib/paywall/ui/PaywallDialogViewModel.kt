/*
 * Backs a paywall dialog by holding the state flows its UI collects: billing connection status,
 * product load status, fetched products, purchase events and restore progress. refresh resets both
 * statuses to LOADING and launches three coroutines in viewModelScope. One asks the billing client
 * to reconnect, one handles products, and one watches the connection state and reports Unavailable
 * as ERROR. restore syncs subscriptions and reports whether one is active. The constructor reuses
 * or creates the shared analytics and remote config singletons. Instances come from
 * getInitializer, which takes the Application from the creation extras.
 */
package com.elvalia.cosplaylib.paywall.ui

import app.analytics2.ProEventLogger
import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.common.data.CosplayProducts
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType
import app.log.ErrorReporterHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import paywallevent.PaywallEvent
import paywallevent.PaywallPurchaseEvent
import remoteconfig.RemoteConfigKt
import app.tracking.AppAnalytics

class PaywallDialogViewModel(application: Application) : BaseViewModel() {
    val paywallRepository: ProEventLogger
    //region Remote Config
    val remoteConfig: RemoteConfigKt
    //endregion

    private var trialEnabled: Boolean = true

    /**
     * Chooses whether the TRIAL or STANDARD product ids are requested, then calls refresh at once.
     * So every call resets the statuses to LOADING and launches a new set of coroutines.
     */
    fun setTrialEnabled(value: Boolean) {
        trialEnabled = value
        refresh()
    }

    var paywallData: PaywallData? = null

    var isBackButtonClickable = false

    //region Product fetch
    private val productsState = MutableStateFlow<ProductFetchResult?>(null)
    val productsStateFlow: StateFlow<ProductFetchResult?> = productsState

    /**
     * Starts at LoadingEvent, and onPurchaseStarted sets it back there. purchaseProductProd sets
     * it to RetryEvent.
     */
    private val purchaseState = MutableStateFlow<PaywallEvent>(PaywallEvent.LoadingEvent)
    val purchaseStateFlow: StateFlow<PaywallEvent> = purchaseState

    /**
     * Starts Idle. restore moves it to RestoreLoading and then to a RestoreResult.
     */
    private val restoreState = MutableStateFlow<PaywallPurchaseEvent>(PaywallPurchaseEvent.Idle)
    val restoreStateFlow: StateFlow<PaywallPurchaseEvent> = restoreState

    /**
     * refresh resets this to LOADING. The connection collector sets it to ERROR when the billing
     * client reports Unavailable.
     */
    private val billingStatus = MutableStateFlow<Status>(Status.LOADING)
    val billingStatusFlow: StateFlow<Status> = billingStatus

    private val productsStatus = MutableStateFlow<Status>(Status.LOADING)
    val productsStatusFlow: StateFlow<Status> = productsStatus
    //endregion

    var cosplayProducts: CosplayProducts? = null

    var productDetailsList: ArrayList<ProductDetailItem?>? = null

    var planType = "weeklyYearlyWithToggle"

    /**
     * A singleton set up earlier is reused and only created when null, so the !! reads right after
     * cannot see null within this block.
     */
    init {
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(application)
        }
        val analytics = AppAnalytics.instance!!
        if (RemoteConfigKt.instance == null) {
            RemoteConfigKt.instance = RemoteConfigKt()
        }
        remoteConfig = RemoteConfigKt.instance!!
        paywallRepository = ProEventLogger(analytics)
    }

    fun refresh() {
        // Both statuses go back to LOADING before any work is launched, so the UI shows loading
        // until a coroutine moves one of them on.
        billingStatus.value = Status.LOADING
        productsStatus.value = Status.LOADING

        //Make billing manager to reconnect, in case it is not connected
        viewModelScope.launch { PayBoxInstance.reconnect() }

        viewModelScope.launch {
            // Products cannot be loaded without the cosplay library config
            throwConfigMissingForProducts()
            val productRequests = if (trialEnabled) {
                cosplayProducts?.TRIAL?.map { ProductRequest(it, ProductType.SUBSCRIPTION) } ?: emptyList()
            } else {
                cosplayProducts?.STANDARD?.map { ProductRequest(it, ProductType.SUBSCRIPTION) } ?: emptyList()
            }
            val productsResult = PayBoxInstance.getProducts(productRequests)
            if (productsResult is ProductFetchResult.Error) {
                val throwable = IllegalStateException("ProductQueryResult Error")
                if (ErrorReporterHolder.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporterHolder.listener?.reportError(throwable)
                productsStatus.value = Status.ERROR
            } else if (productsResult is ProductFetchResult.Success) {
                if (productsResult.productDetailData.products.isEmpty()) {
                    val throwable = IllegalStateException("ProductQueryResult Empty")
                    if (ErrorReporterHolder.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporterHolder.listener?.reportError(throwable)
                    productsStatus.value = Status.ERROR
                } else {
                    productsStatus.value = Status.SUCCESS
                    productsState.value = productsResult
                }
            }
        }

        viewModelScope.launch {
            // collectLatest keeps this coroutine alive for as long as viewModelScope lives. Only
            // Unavailable emissions change billingStatus; any other connection state leaves it as
            // it was.
            PayBoxInstance.statusFlow.collectLatest { clientConnectionState ->
                if (clientConnectionState is ConnectionState.Unavailable) {
                    // The connection code is appended to the message, so the reported exception
                    // tells which failure the client gave.
                    val throwable =
                        IllegalStateException("ClientConnectionState.Unavailable: Code: " + clientConnectionState.code)
                    // With no listener registered, the only trace is this log line, since the ?.
                    // call below then does nothing.
                    if (ErrorReporterHolder.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporterHolder.listener?.reportError(throwable)
                    billingStatus.value = Status.ERROR
                }
            }
        }
    }

    fun purchaseProductProd(activity: Activity, productDetails: ProductDetailItem) =
        viewModelScope.launch {
            purchaseState.value = PaywallEvent.RetryEvent
            // first() suspends until the session data flow emits once, and only the sessionId of
            // that first emission is read.
            val sessionId = EventBoxFacade.getSessionData().first().sessionId
            // Purchasing cannot continue without the cosplay library config
            throwConfigMissingForPurchase()
        }

    /**
     * The start event has been handled: the purchase state goes back to LoadingEvent, so a
     * collector that starts again does not handle the same start twice.
     */
    fun onPurchaseStarted() {
        purchaseState.value = PaywallEvent.LoadingEvent
    }

    fun restore() = viewModelScope.launch {
        restoreState.value = PaywallPurchaseEvent.RestoreLoading
        // Suspends until the subscription sync finishes, while restoreState stays at
        // RestoreLoading.
        val result = PayBoxInstance.sync(SyncType.SUBS)
        // A Failure maps to RestoreResult(false), the same value as a successful sync with no
        // active subscription. For example, a sync that fails and a sync that finds nothing active
        // both end as RestoreResult(false).
        restoreState.value = when (result) {
            is SyncResult.Failure -> PaywallPurchaseEvent.RestoreResult(false)
            is SyncResult.Success -> PaywallPurchaseEvent.RestoreResult(result.data.hasActiveSubscription())
        }
    }

    /**
     * Holds the config-missing helpers and the factory initializer. None of these need an
     * instance.
     */
    companion object {
        // Each of these fails because the cosplay library config has not been initialized
        @JvmStatic
        fun throwConfigMissing() {
            throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        }

        @JvmStatic
        fun throwConfigMissingForProducts() {
            throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        }

        @JvmStatic
        fun throwConfigMissingForPurchase() {
            throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
        }

        /**
         * Meant for use with a ViewModelProvider factory, which calls this block with the creation
         * extras to build the instance.
         */
        fun getInitializer(): ViewModelInitializer<PaywallDialogViewModel> =
            ViewModelInitializer(PaywallDialogViewModel::class.java) {
                // APPLICATION_KEY is filled in by the Android ViewModel factory machinery. If the
                // extras lack it, the !! throws a NullPointerException before any ViewModel is
                // created.
                val app = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
                PaywallDialogViewModel(
                    application = app
                )
            }
    }
}
