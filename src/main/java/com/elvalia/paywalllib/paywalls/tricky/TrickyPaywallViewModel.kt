/*
 * Drives a paywall that offers one monthly and one yearly subscription, chosen by a switch.
 * Creating the ViewModel starts the product fetch, a billing reconnect and a watch on connection
 * status, all writing into one view-state flow. The purchase reads the fetched products and the
 * switch back out of that same state, so it only proceeds after a successful product load.
 * Restoring purchases runs separately and reports through its own flow. Analytics events go out at
 * view, continue and success.
 */
package com.elvalia.paywalllib.paywalls.tricky

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import com.elvalia.payboxlib.client.connection.ConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import beauty.makeup.cosmo.app.analytics.Analytics
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent
import useridentifier.UserIdentifierProvider

/**
 * Exposes two flows: the view state, and a restore state that the UI consumes once and then resets
 * through restoreStateHandled.
 */
internal class TrickyPaywallViewModel(
    private val fragmentRequest: TrickyPaywallFragmentRequest,
) : ViewModel() {

    private val mmpID: String? by lazy { null }

    private val userIdentifierProvider: UserIdentifierProvider? by lazy { null }


    /**
     * Single mutable source for products, switch position, purchase progress and billing
     * availability; the UI only sees the read-only stateFlow.
     */
    private val _state = MutableStateFlow(TrickyViewState())
    internal val stateFlow = _state.asStateFlow()

    /**
     * Moves Idle to Loading to Restored(isPro) during restore, and back to Idle when the UI calls
     * restoreStateHandled, so a shown result is not replayed.
     */
    private val _restoreState = MutableStateFlow<TrickyState>(TrickyState.Idle.instance)
    val restoreStateFlow = _restoreState.asStateFlow()

    init {
        loadInitialData()

        // The loading work above is only launched, not awaited, so this view event is sent right
        // away.
        EventBoxFacade.sendProEvent(
            ProEvent.ProView(
                source = fragmentRequest.source,
                paywallId = "trickyswitch",
                filter = fragmentRequest.filter,
                testId = fragmentRequest.testData?.testId,
                testGroup = fragmentRequest.testData?.testGroup,
                eventData = fragmentRequest.testData?.eventData?.toMap()
            )
        )

    }

    /**
     * True from the moment startPurchase marks Loading until it stores the purchase result.
     */
    internal fun isPurchaseLoading(): Boolean =
        stateFlow.value.purchase is PurchaseState.Loading

    /**
     * Starts three independent coroutines in viewModelScope, which are all cancelled when the
     * ViewModel is cleared.
     */
    internal fun loadInitialData() {
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }
        viewModelScope.launch {
            // A missing productInfo throws IllegalStateException inside this coroutine instead of
            // returning.
            val productInfo = fragmentRequest.productInfo
                ?: error("Please make sure to call PaywallLib.initialize() in your application.")

            _state.update { it.copy(products = ProductsState.Loading) }
            // Both ids are requested as subscriptions. The reply is wrapped in Success even when
            // the fetch itself failed; startPurchase later checks for ProductFetchResult.Success.
            val products = PayBoxInstance.getProducts(
                productRequests = arrayListOf(
                    ProductRequest(
                        productId = productInfo.monthlyId,
                        productType = ProductType.SUBSCRIPTION,
                    ),
                    ProductRequest(
                        productId = productInfo.yearlyId,
                        productType = ProductType.SUBSCRIPTION,
                    ),

                    )
            )
            _state.update {
                it.copy(
                    products = ProductsState.Success(products),
                    userIdentifier = userIdentifierProvider?.getUserIdentifier(),
                )
            }
        }
        viewModelScope.launch {
            // Runs for the whole ViewModel lifetime: Unavailable sets the flag to true, and any
            // other status sets it to false.
            PayBoxInstance.statusFlow.collectLatest { status ->
                _state.update {
                    it.copy(isPlayBillingUnavailable = status is ConnectionState.Unavailable)
                }
            }
        }
    }

    internal fun logEvent(name: String) {

        Analytics.logEvent(
            name,
            "source" to fragmentRequest.source,
            "paywallId" to "trickyswitch",
            "filter" to fragmentRequest.filter,
        )
    }

    /**
     * The switch picks the product in startPurchase: checked buys the monthly id, unchecked the
     * yearly id.
     */
    internal fun onFreeTrialStateChanged(checked: Boolean) {
        viewModelScope.launch {
            _state.update { it.copy(isSwitchChecked = checked) }
        }
    }

    internal fun restoreStateHandled() {
        viewModelScope.launch {
            _restoreState.value = TrickyState.Idle.instance
        }
    }

    internal fun restore() {
        viewModelScope.launch {
            _restoreState.value = TrickyState.Loading.instance

            val syncResult = PayBoxInstance.sync(SyncType.SUBS)
            // A failed sync counts as not pro. For example, a successful sync whose data reports
            // isPro true gives Restored(true), tracked as result true.
            val isProUser = when (syncResult) {
                is SyncResult.Failure -> false
                is SyncResult.Success -> syncResult.data.isPro()
            }
            val newState = TrickyState.Restored(isProUser)

            EventBoxFacade.trackEvent(
                "proRestore",
                "result" to isProUser,
            )

            // Published only after the tracking call, so the UI sees the result last.
            _restoreState.value = newState
        }
    }

    internal fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            val productInfo = fragmentRequest.productInfo
                ?: error("Please make sure to call PaywallLib.initialize() in your application.")
            // Returns before marking Loading if products are not loaded or the fetch failed, so
            // the UI state does not change.
            val productDetails = ((stateFlow.value.products as? ProductsState.Success)
                ?.result as? ProductFetchResult.Success)?.productDetailData?.products
                ?: return@launch

            _state.update { it.copy(purchase = PurchaseState.Loading) }

            val selectedProductId = if (stateFlow.value.isSwitchChecked) {
                productInfo.monthlyId
            } else {
                productInfo.yearlyId
            }

            val product = productDetails.find { details ->
                details.productId == selectedProductId
            } ?: return@launch

            // A child coroutine, so sending the continue event does not hold up the purchase.
            launch {
                EventBoxFacade.sendProEvent(
                    ProEvent.ProContinue(
                        source = fragmentRequest.source,
                        paywallId = "trickyswitch",
                        filter = fragmentRequest.filter,
                        testId = fragmentRequest.testData?.testId,
                        testGroup = fragmentRequest.testData?.testGroup,
                        eventData = fragmentRequest.testData?.eventData?.toMap(),
                        productId = product.productId
                    ),
                )
            }

            // Suspends until session data emits once, then uses its session count as an Int.
            val currentSessionNumber = EventBoxFacade.getSessionData().first().sessionCount.toInt()

            val purchaseRequest = PurchaseRequest(
                product = product,
                metadata = ClientPurchaseRequestMetadata(
                    mmpID = mmpID,
                    purchaseSource = fragmentRequest.source,
                    sessionCount = currentSessionNumber,
                    paywallID = "trickyswitch",
                    testID = fragmentRequest.testData?.testId,
                    testGroupID = fragmentRequest.testData?.testGroup,
                    filter = fragmentRequest.filter,
                ),
            )
            // Suspends until the billing flow in the given activity returns a result.
            val purchaseResult = PayBoxInstance.purchase(activity, purchaseRequest)
            if (purchaseResult is PurchaseResult.Success) {

                // Launched separately so the result below is stored without waiting for
                // subscription data. When that data is null, both fields fall back to "unknown".
                viewModelScope.launch {
                    val subInfo = PayBoxInstance.subscriptionFlow.first()

                    val productId = subInfo?.productId ?: "unknown"
                    val orderId = subInfo?.token() ?: "unknown"

                    EventBoxFacade.sendProEvent(
                        ProEvent.ProSuccess(
                            source = fragmentRequest.source,
                            paywallId = "trickyswitch",
                            productId = productId,
                            token = orderId,
                            filter = fragmentRequest.filter,
                            testId = fragmentRequest.testData?.testId,
                            testGroup = fragmentRequest.testData?.testGroup,
                            eventData = fragmentRequest.testData?.eventData?.toMap()
                        )
                    )
                }
            }
            // Stored for every outcome, success or failure, which ends the Loading state.
            _state.update { it.copy(purchase = PurchaseState.Result(purchaseResult)) }
        }
    }

}
