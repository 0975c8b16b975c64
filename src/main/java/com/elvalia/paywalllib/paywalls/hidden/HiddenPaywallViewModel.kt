/*
 * Drives a paywall screen that offers a yearly and a monthly subscription. It loads both products
 * through PayBoxInstance, tracks whether billing is available, buys whichever plan the switch
 * selects, and restores earlier purchases. Screen data lives in one HiddenViewState flow that
 * loadData, onSwitchChange and startPurchase update. Restore progress has its own RestoreState
 * flow, which the screen resets through restoreStateHandled. startPurchase reads the products
 * stored by loadData, so it does nothing until a successful fetch has been stored. Analytics go
 * through EventBoxFacade, tagged with the paywall id "pHidden" and the request's source, filter
 * and test data.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.EventDispatcher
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent

class HiddenPaywallViewModel(
    paywallFragmentRequest: HiddenPaywallFragmentRequest
) : ViewModel() {

    private val request = paywallFragmentRequest

    private val mmpID: String? by lazy { null }

    /**
     * Every change goes through update with copy, so each coroutine replaces only the field it
     * sets and keeps the fields that other coroutines wrote.
     */
    private val mutableState = MutableStateFlow(HiddenViewState())
    val state = mutableState.asStateFlow()

    /**
     * Kept apart from the main state, so a restore result can be shown and then cleared without
     * touching product or purchase data.
     */
    private val mutableRestoreState = MutableStateFlow<RestoreState>(RestoreState.Idle)
    val restoreState: StateFlow<RestoreState> = mutableRestoreState.asStateFlow()

    /**
     * Loading starts as soon as the view model is built. The view event is sent once per instance,
     * so a configuration change that keeps this view model does not send it again.
     */
    init {
        loadData()
        val testData = request.testData
        EventBoxFacade.sendProEvent(
            ProEvent.ProView(
                request.source,
                "pHidden",
                request.filter,
                testData?.testName,
                testData?.testGroup,
                testData?.testParams?.toMap(),
            )
        )
    }

    /**
     * Reads only the current value and returns true while purchaseState is PurchaseStatusIdle, the
     * state startPurchase sets just before it launches a purchase.
     */
    fun isPurchaseInProgress(): Boolean {
        return state.value.purchaseState is PurchaseState.PurchaseStatusIdle
    }

    /**
     * Starts three independent coroutines in viewModelScope. They run concurrently and are
     * cancelled when the view model is cleared, so the order in which they finish is not fixed.
     */
    fun loadData() {
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }

        viewModelScope.launch {
            // A null productInfo ends this coroutine with an IllegalStateException before any
            // state changes.
            val productInfo = checkNotNull(request.productInfo) {
                "Please make sure to call PaywallLib.initialize() in your application."
            }
            val productRequestList: ArrayList<ProductRequest> = arrayListOf(
                ProductRequest(
                    productId = productInfo.yearlyProductId,
                    productType = ProductType.SUBSCRIPTION
                ),
                ProductRequest(
                    productId = productInfo.monthlyProductId,
                    productType = ProductType.SUBSCRIPTION
                ),
            )
            // Resetting to ProductLoadEmpty before the fetch means a repeated call hides the
            // previous result until the new one arrives.
            mutableState.update { currentState ->
                currentState.copy(
                    productLoadState = ProductLoadState.ProductLoadEmpty
                )
            }
            val result = PayBoxInstance.getProducts(products = productRequestList)
            // The result is stored whether the fetch worked or not. ProductLoadSuccess only means
            // the call returned, and startPurchase checks for ProductFetchResult.Success itself.
            mutableState.update { currentState ->
                currentState.copy(
                    productLoadState = ProductLoadState.ProductLoadSuccess(productFetchResult = result)
                )
            }
        }

        viewModelScope.launch {
            // This coroutine collects for the whole life of the view model. Only Unavailable sets
            // the flag, and any other connection state clears it.
            PayBoxInstance.getStatusFlow().collectLatest {
                mutableState.update { currentState ->
                    currentState.copy(
                        isBillingUnavailable = it is ConnectionState.Unavailable
                    )
                }
            }
        }
    }

    /**
     * The three entries are written into data after merge has received it, and that same map is
     * passed to dispatch.
     */
    fun logEvent(name: String) {
        val eventData = emptyMap<String, Any?>()
        val payload = AnalyticsParamUtils.createPayload(name, "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val dataItems = arrayOf<Pair<String, Any?>>(
            "source" to request.source,
            "paywallId" to "pHidden",
            "filter" to request.filter,
        )
        for (item in dataItems) {
            data[item.first] = item.second
        }
        EventDispatcher.dispatch(name, data, mergedPayload, EventBoxFacade)
    }

    fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            val productInfo = checkNotNull(request.productInfo) {
                "Please make sure to call PaywallLib.initialize() in your application."
            }
            val productFetchResult =
                (state.value.productLoadState as? ProductLoadState.ProductLoadSuccess)?.productFetchResult

            // Returns with no state change if the products have not loaded or the fetch did not
            // succeed.
            val productDetailItems =
                (productFetchResult as? ProductFetchResult.Success)?.productDetailData?.productDetailItems ?: return@launch
            mutableState.update { currentState ->
                currentState.copy(purchaseState = PurchaseState.PurchaseStatusIdle)
            }
            // For example, with the switch on, isYearly is true and yearlyProductId is chosen;
            // with it off, monthlyProductId is chosen.
            val productId = if (state.value.isYearly) {
                productInfo.yearlyProductId
            } else {
                productInfo.monthlyProductId
            }

            // Items are matched by id, so the order of the product request list does not matter. A
            // missing id ends the coroutine and leaves purchaseState as set above.
            val productDetailItem = productDetailItems.find { it.productId == productId } ?: return@launch

            val source = request.source
            val filter = request.filter
            val testData = request.testData

            // Launched as a child coroutine, so sending the continue event does not hold up the
            // purchase.
            launch {
                EventBoxFacade.sendProEvent(
                    ProEvent.ProContinue(
                        source,
                        "pHidden",
                        filter,
                        testData?.testName,
                        testData?.testGroup,
                        testData?.testParams?.toMap(),
                        productDetailItem.productId
                    )
                )
            }
            // Suspends until the session flow emits once. The session count is null when either
            // the session data or its count is null.
            val metaData = ClientPurchaseRequestMetadata(
                mmpID,
                source,
                EventBoxFacade.getSessionData().first()?.sessionCount?.toInt(),
                "pHidden",
                testData?.testName,
                testData?.testGroup,
                filter,
            )
            val purchaseRequest = PurchaseRequest(
                productDetailItem = productDetailItem,
                metadata = metaData
            )
            // Suspends until the purchase flow returns a result.
            val result = PayBoxInstance.launchPurchase(activity = activity, launchAction = purchaseRequest)
            if (result is PurchaseResult.Success) {
                // Reads the first subscription emission in its own coroutine. It uses "unknown"
                // when the subscription, its product id or its token is null.
                viewModelScope.launch {
                    val subscriptionData = PayBoxInstance.getSubscriptionFlow().first()

                    EventBoxFacade.sendProEvent(
                        ProEvent.ProSuccess(
                            source,
                            "pHidden",
                            subscriptionData?.productId() ?: "unknown",
                            subscriptionData?.token() ?: "unknown",
                            filter,
                            testData?.testName,
                            testData?.testGroup,
                            testData?.testParams?.toMap(),
                        )
                    )
                }

            }
            mutableState.update { currentState ->
                currentState.copy(purchaseState = PurchaseState.PurchaseStatusError(purchaseResult = result))
            }
        }
    }

    /**
     * The chosen plan only affects the next call to startPurchase.
     */
    fun onSwitchChange(checked: Boolean) {
        viewModelScope.launch {
            mutableState.update { currentState ->
                currentState.copy(isYearly = checked)
            }
        }
    }

    /**
     * The screen calls this after showing a Restored result, so the same result is not handled
     * twice.
     */
    fun restoreStateHandled() {
        viewModelScope.launch {
            mutableRestoreState.emit(RestoreState.Idle)
        }
    }

    /**
     * Emits Loading, then Restored. A failed sync gives Restored(false), the same as a sync that
     * finds no pro purchase, and the tracked event carries that flag.
     */
    fun restoreSubscription() {
        viewModelScope.launch {
            mutableRestoreState.emit(RestoreState.Loading)
            val result = when (val syncResult = PayBoxInstance.sync(SyncType.SUBS)) {
                is SyncResult.Failure -> RestoreState.Restored(false)
                is SyncResult.Success -> RestoreState.Restored(syncResult.restoredPurchase.isProUser())
            }
            EventBoxFacade.trackEvent(
                "proRestore",
                "result" to result.isUserPro,
            )
            mutableRestoreState.emit(result)
        }
    }

    /**
     * The returned lambda does not use its receiver, and each call builds a new view model for the
     * captured request.
     */
    companion object {
        // Creates the view model for the given fragment request.
        fun initializer(fragmentRequest: HiddenPaywallFragmentRequest): m2.a.() -> HiddenPaywallViewModel = {
            HiddenPaywallViewModel(fragmentRequest)
        }
    }
}
