/*
 * Drives a reminder-style subscription paywall. On creation it asks the billing client to
 * reconnect, fetches the one subscription product named by the fragment request, and mirrors the
 * billing connection status into the screen state. Two flows are exposed: state carries product
 * loading, free trial, billing availability and purchase results, while productState carries only
 * the restore progress (Idle, Loading, Restored). startPurchase reads the product list that
 * loadProduct stored in state, so a purchase does nothing until that load has succeeded. Continue,
 * success and close analytics events are sent through EventBoxFacade with the paywall id
 * "reminder".
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.FileEntryAdapter
import beauty.makeup.cosmo.app.analytics.MapMerger
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every product id, launch source, filter and test field used below is read from the request
 * passed in here.
 */
class ReminderPaywallViewModel(
    val fragmentRequest: ReminderPaywallFragmentRequest,
) : ViewModel() {

    private val mutableState = MutableStateFlow(
        ReminderPaywallFragmentViewState(),
    )

    val state = mutableState.asStateFlow()

    /**
     * Kept apart from state so restore progress can be emitted, and reset to Idle by
     * clearRestoreState, without touching the product or purchase fields.
     */
    private val mutableProductState = MutableStateFlow<ReminderState>(
        ReminderState.Idle.instance,
    )

    val productState
        get() = mutableProductState.asStateFlow()

    /**
     * Each call launches its own coroutine in viewModelScope, so this order does not guarantee
     * that reconnect finishes before loadProduct queries the products.
     */
    init {
        reconnect()
        loadProduct()
        loadPlayBillingAvailability()
    }

    /**
     * True only while purchaseResultState is Completed; once startPurchase stores Purchased after
     * the billing call returns, this is false again.
     */
    fun isPurchaseCompleted(): Boolean {
        return state.value.purchaseResultState is PurchaseState.Completed
    }

    fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            // A null product info throws inside the launched coroutine, not at the caller, because
            // error runs after launch.
            val productLoadResult =
                fragmentRequest.paywallProductInfo
                    ?: error("Please make sure to call PaywallLib.initialize() in your application.")

            val productListState = state.value.productListState

            // Any state other than Loaded holding a Success result, such as Loading or a failed
            // fetch, ends the purchase here without changing state.
            val productFetchResult = (productListState as? ProductLoadState.Loaded)?.queryResult

            val products = when (productFetchResult) {
                is ProductFetchResult.Success -> productFetchResult.productDetailData.products
                else -> return@launch
            }

            mutableState.update {
                it.copy(purchaseResultState = PurchaseState.Completed)
            }

            // Only the product whose id matches the requested one is bought; if the fetched list
            // lacks it the coroutine stops here.
            val playBillingProduct =
                products.firstOrNull { product -> product.productId == productLoadResult.productId }
                    ?: return@launch

            // Sent as a child of the purchase coroutine.
            launch {
                EventBoxFacade.sendProEvent(
                    ProEvent.ProContinue(
                        source = fragmentRequest.launchType ?: "unknown",
                        paywallId = "reminder",
                        filter = fragmentRequest.filterId,
                        testId = fragmentRequest.paywallTestData?.testId,
                        testGroup = fragmentRequest.paywallTestData?.testGroup,
                        eventData = fragmentRequest.paywallTestData?.eventData?.toMap(),
                        productId = playBillingProduct.productId,
                    ),
                )
            }

            // Suspends until the analytics session data emits once; the count is narrowed to Int
            // for the purchase metadata.
            val sessionCount = EventBoxFacade.sessionData.first().sessionCount.toInt()

            val metaData = ClientPurchaseRequestMetadata(
                mmpID = null,
                purchaseSource = fragmentRequest.launchType,
                sessionCount = sessionCount,
                paywallID = "reminder",
                filter = fragmentRequest.filterId
            )

            val purchaseResult = PayBoxInstance.purchase(
                activity = activity,
                purchaseRequest = PurchaseRequest(
                    product = playBillingProduct,
                    metadata = metaData
                ),
            )

            // The success event is launched on viewModelScope rather than as a child of this
            // coroutine, and takes its product id and token from the first subscription value,
            // using "unknown" when that value is null.
            if (purchaseResult is PurchaseResult.Success) {
                viewModelScope.launch {
                    val subscription = PayBoxInstance.subscriptionFlow.firstOrNull()
                    EventBoxFacade.sendProEvent(
                        ProEvent.ProSuccess(
                            source = fragmentRequest.launchType ?: "unknown",
                            paywallId = "reminder",
                            productId = subscription?.productId ?: "unknown",
                            token = subscription?.purchaseToken ?: "unknown",
                            filter = fragmentRequest.filterId,
                            testId = fragmentRequest.paywallTestData?.testId,
                            testGroup = fragmentRequest.paywallTestData?.testGroup,
                            eventData = fragmentRequest.paywallTestData?.eventData?.toMap(),
                        ),
                    )
                }
            }

            // Every purchase result, success or not, is stored here, replacing the Completed state
            // set earlier.
            mutableState.update {
                it.copy(purchaseResultState = PurchaseState.Purchased(purchaseResult))
            }
        }
    }

    fun loadProduct() {
        viewModelScope.launch {
            val productLoadResult = fragmentRequest.paywallProductInfo
                ?: error("Please make sure to call PaywallLib.initialize() in your application.")

            // Loading is stored before the fetch, so a retry also passes through this state again.
            mutableState.update { oldState ->
                oldState.copy(
                    productListState = ProductLoadState.Loading,
                )
            }

            val products = arrayListOf(
                ProductRequest(
                    productId = productLoadResult.productId,
                    productType = ProductType.SUBSCRIPTION,
                ),
            )

            val productFetchResult = PayBoxInstance.getProducts(products)

            val productListState = ProductLoadState.Loaded(
                productFetchResult,
            )

            // hasFreeTrial is true only when product info is found and offers at least one trial
            // day: 7 trial days gives true, while 0 days or a null info gives false.
            val productInfo = ReminderPaywallUtils.getFirstProductInfo(productListState)
            val hasFreeTrial = productInfo != null && productInfo.freeTrialDays > 0

            mutableState.update { oldState ->
                oldState.copy(
                    productListState = productListState,
                    hasFreeTrial = hasFreeTrial,
                )
            }
        }
    }

    fun loadPlayBillingAvailability() {
        viewModelScope.launch {
            // collectLatest keeps this coroutine running as long as statusFlow emits, so each
            // status change, such as a move to Unavailable and back, flips isBillingUnavailable.
            PayBoxInstance.statusFlow.collectLatest { connectionState ->
                mutableState.update { oldState ->
                    oldState.copy(
                        isBillingUnavailable = connectionState is ConnectionState.Unavailable,
                    )
                }
            }
        }
    }


    fun reconnect() {
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }
    }

    /**
     * Called from the purchase button while the products failed to load or billing is
     * unavailable: connects again and fetches the products again.
     */
    fun retry() {
        reconnect()
        loadProduct()
    }


    fun restoreSubscription() {
        viewModelScope.launch {
            // Loading is emitted first so the screen can show progress while the subscription sync
            // runs.
            mutableProductState.emit(ReminderState.Loading.instance)

            val syncResult = PayBoxInstance.sync(SyncType.SUBS)
            mutableProductState.emit(
                when (syncResult) {
                    is SyncResult.Failure -> {
                        ReminderState.Restored(false)
                    }

                    is SyncResult.Success -> {
                        ReminderState.Restored(syncResult.subscriptionData.hasActiveSubscription())
                    }
                },
            )
        }
    }

    fun sendProClosedEvent() {
        val request = fragmentRequest
        val filter = request.filterId
        val eventBox = EventBoxFacade
        val eventData = emptyMap<String, Any?>()
        // The payload and merge are built while dataMap is still empty; the source, filter and
        // paywallId entries are put into it only afterwards, just before logging.
        val payload = AnalyticsParamUtils.createPayload("proClosed", "eventName", eventData, "eventData", "payload")
        val dataMap = LinkedHashMap<String, Any?>()
        val mergedData = MapMerger.merge(dataMap, eventData, payload)
        val dataItems = arrayOf(
            "source" to (request.launchType ?: "unknown"),
            "filter" to filter,
            "paywallId" to "reminder",
        )
        for (item in dataItems) {
            dataMap[item.first] = item.second
        }
        FileEntryAdapter.logEvent("proClosed", dataMap, mergedData, eventBox)
    }

    /**
     * Resets the restore flow to Idle; since a StateFlow replays its latest value, a Restored
     * result would otherwise reach a new collector again.
     */
    fun clearRestoreState() {
        viewModelScope.launch {
            mutableProductState.emit(ReminderState.Idle.instance)
        }
    }

    companion object {
        /**
         * Returns a CreationExtras lambda for a ViewModel factory initializer; the extras are
         * ignored and the request comes from the caller.
         */
        fun getInitializer(
            request: ReminderPaywallFragmentRequest,
        ): CreationExtras.() -> ReminderPaywallViewModel = {
            ReminderPaywallViewModel(request)
        }
    }
}
