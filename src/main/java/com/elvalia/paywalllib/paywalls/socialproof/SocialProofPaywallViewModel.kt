/*
 * Backs a subscription paywall screen that shows reviews, loads a monthly and a yearly
 * subscription product, and runs purchase and restore flows through PayBoxInstance. Screen data
 * lives in one StateFlow of SocialProofPaywallViewState, and restore progress lives in a separate
 * StateFlow of RestoreState. Setup starts reconnecting, loading products and watching billing
 * status as parallel coroutines in viewModelScope. startPurchase reads the product list that
 * loading published and the switch value that onSwitchChange sets, then records the PayBox result
 * in the screen state. Analytics events are sent to EventBoxFacade with the fixed paywall id
 * "pSocialProof".
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.ViewModelInitializer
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SocialProofPaywallViewModel(
    private val paywallFragmentRequest: SocialProofPaywallFragmentRequest
) : ViewModel() {

    private val mmpID: String? by lazy<String?> {
        null
    }

    private val _uiState = MutableStateFlow(SocialProofPaywallViewState())
    val uiState = _uiState.asStateFlow()

    private val _restoreState = MutableStateFlow<RestoreState>(RestoreState.Idle)
    val restoreState = _restoreState.asStateFlow()

    /**
     * The order is fixed: reviews are copied into the state first, then the loading coroutines
     * start, and the screen view event is sent last.
     */
    init {
        // set review list
        _uiState.update { currentState ->
            currentState.copy(reviewItems = paywallFragmentRequest.reviews)
        }
        loadInitialData()

        // log pro screen view
        EventBoxFacade.instance.sendEvent(
            ProEvent.ProView(
                source = paywallFragmentRequest.source,
                paywallId = "pSocialProof",
                filterId = paywallFragmentRequest.filterId,
                paywallTestId = paywallFragmentRequest.paywallTestData?.testId,
                groupId = paywallFragmentRequest.paywallTestData?.testGroup,
                parameters = paywallFragmentRequest?.paywallTestData?.eventData?.toMap()
            )
        )
    }

    /**
     * Returns true while purchaseResultState is Idle, because startPurchase sets Idle before
     * buying and replaces it with Result2 once PayBox answers.
     */
    fun isPurchaseInProgress(): Boolean {
        // startPurchase sets this state until the purchase result arrives
        return _uiState.value.purchaseResultState is PurchaseResultState.Idle
    }

    /**
     * Starts three independent coroutines in viewModelScope, so reconnecting, product loading and
     * status watching run in parallel and are cancelled when the ViewModel is cleared.
     */
    private fun loadInitialData() {
        viewModelScope.launch {
            PayBoxInstance.reconnect()
        }

        //load products
        viewModelScope.launch {
            // A missing product info is thrown inside this coroutine, after setup has already
            // returned, so construction itself does not fail.
            val request = paywallFragmentRequest.paywallProductInfo
                ?: throw IllegalStateException("Please make sure to call PaywallLib.initialize() in your application.")

            // Marks products as Unavailable while the fetch runs, so startPurchase cannot use a
            // product list from an earlier fetch.
            _uiState.update { currentState ->
                currentState.copy(
                    productListState = ProductListState.Unavailable
                )
            }

            val productTypeList = arrayListOf(
                ProductRequest(
                    request.monthlyProductId,
                    ProductType.SUBSCRIPTION
                ),
                ProductRequest(
                    request.yearlyProductId,
                    ProductType.SUBSCRIPTION
                )
            )

            // Whatever PayBox returns, including a non-success result, is wrapped in Loaded.
            // startPurchase later accepts only a Success inside it.
            val result = PayBoxInstance.getProducts(productTypeList)

            //request complete, update product list
            _uiState.update { currentState ->
                currentState.copy(productListState = ProductListState.Loaded(result))
            }
        }

        //check if connection status of billing
        viewModelScope.launch {
            // Collects for the lifetime of viewModelScope. Every connection state replaces the
            // flag, so only ConnectionState.Unavailable makes isBillingUnavailable true, and any
            // later state clears it.
            PayBoxInstance.getStatusFlow().collectLatest { billingClientLifecycle ->
                _uiState.update { currentState ->
                    currentState.copy(
                        isBillingUnavailable = billingClientLifecycle is ConnectionState.Unavailable
                    )
                }
            }
        }
    }

    /**
     * Sends a named event with an empty eventData map and the source, paywall id and filter as
     * data items.
     */
    fun logEvent(name: String) {
        val eventBox = EventBoxFacade.instance
        val eventData = emptyMap<String, Any?>()
        val payload = AnalyticsParamUtils.createPayload(name, "eventName", eventData, "eventData", "payload")
        val dataItems = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(dataItems, eventData, payload)

        // The three fields are written into dataItems, the same map passed to MapMerger.merge and
        // to FileEntryAdapter.logEvent.
        val pairs = arrayOf(
            "source" to paywallFragmentRequest.source,
            "paywallId" to "pSocialProof",
            "filter" to paywallFragmentRequest.filterId
        )
        for (pair in pairs) {
            dataItems[pair.first] = pair.second
        }

        FileEntryAdapter.logEvent(name, dataItems, mergedPayload, eventBox)
    }

    /**
     * The UI calls this after it has shown a restore result, so that result is not handled a
     * second time.
     */
    fun restoreStateHandled() {
        viewModelScope.launch {
            _restoreState.value = RestoreState.Idle
        }
    }

    /**
     * Publishes Loading, syncs subscriptions, sends the proRestore event and only then publishes
     * the Result.
     */
    fun restoreSubscription() {
        viewModelScope.launch {
            _restoreState.value = RestoreState.Loading

            val syncResult = PayBoxInstance.sync(SyncType.SUBS)

            // A Failure always counts as unsuccessful. A Success counts only when the synced
            // subscription reports it is active.
            val state = when (syncResult) {
                is SyncResult.Failure -> RestoreState.Result(isSuccess = false)
                is SyncResult.Success -> RestoreState.Result(isSuccess = syncResult.subscription.isActiveSubscription())
            }

            EventBoxFacade.instance.sendCustomEvent(
                "proRestore",
                "result" to state.isSuccess
            )

            _restoreState.value = state
        }
    }

    /**
     * Only the flag changes here. startPurchase reads it at the moment of purchase to pick the
     * product.
     */
    fun onSwitchChange(checked: Boolean) {
        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(trialOptionSelected = checked)
            }
        }
    }

    /**
     * Returns early without changing purchaseResultState when products are not Loaded with a
     * Success, or when the chosen id is missing from the details. In that case the UI gets no
     * result.
     */
    fun startPurchase(activity: Activity) {
        viewModelScope.launch {
            val paywallInfo = paywallFragmentRequest.paywallProductInfo
                ?: throw IllegalStateException("Please make sure to call PaywallLib.initialize() in your application.")

            val testData = paywallFragmentRequest.paywallTestData
            // Goes from productListState to Loaded, then its Success result, then productDetails.
            // Any other shape gives null and ends the coroutine.
            val productProductDetailData = _uiState.value.productListState
                .let { it as? ProductListState.Loaded }?.result
                .let { it as? ProductFetchResult.Success }.let { it?.productDetailData?.productDetails } ?: return@launch

            _uiState.update { currentState ->
                currentState.copy(
                    purchaseResultState = PurchaseResultState.Idle
                )
            }

            // The switch chooses the product: checked picks monthlyProductId and unchecked picks
            // yearlyProductId. For example, with the switch off, the yearly id is looked up in the
            // fetched details.
            val productId = if (_uiState.value.trialOptionSelected) {
                paywallInfo.monthlyProductId
            } else {
                paywallInfo.yearlyProductId
            }

            val productDetail = productProductDetailData.find { productDetail ->
                productDetail.productId == productId
            } ?: return@launch

            // A child coroutine sends the continue event, so the purchase does not wait for it.
            launch {
                EventBoxFacade.instance.sendEvent(
                    ProEvent.ProContinue(
                        source = paywallFragmentRequest.source,
                        paywallId = "pSocialProof",
                        filterId = paywallFragmentRequest.filterId,
                        paywallTestId = testData?.testId,
                        groupId = testData?.testGroup,
                        parameters = testData?.eventData?.toMap(),
                        productId = productDetail.productId
                    )
                )
            }

            val mmpId = mmpID

            // Takes only the current session snapshot, whose session count is converted to Int for
            // the purchase metadata.
            val sessionData = EventBoxFacade.instance.getSessionData().first()

            val purchaseRequestMetadata = ClientPurchaseRequestMetadata(
                mmpId = mmpId,
                source = paywallFragmentRequest.source,
                sessionCount = sessionData?.sessionCount?.toInt(),
                paywallId = "pSocialProof",
                paywallTestId = testData?.testId,
                groupId = testData?.testGroup,
                filterId = paywallFragmentRequest.filterId,
            )

            val purchaseRequest = PurchaseRequest(
                productDetailData = productDetail,
                metadata = purchaseRequestMetadata
            )

            // Suspends until PayBox returns the outcome of the purchase started from the given
            // Activity.
            val result = PayBoxInstance.purchase(activity, purchaseRequest)

            // log pro success
            if (result is PurchaseResult.Success) {
                // Launched in viewModelScope, not as a child, so the success event is sent without
                // delaying the state update below. It uses the first subscription value and falls
                // back to "unknown" when the subscription or its ids are null.
                viewModelScope.launch {
                    val subscriptionData =
                        PayBoxInstance.getSubscriptionFlow().first()

                    EventBoxFacade.instance.sendEvent(
                        ProEvent.ProSuccess(
                            source = paywallFragmentRequest.source,
                            paywallId = "pSocialProof",
                            productId = subscriptionData?.productId() ?: "unknown",
                            transactionId = subscriptionData?.orderId() ?: "unknown",
                            filterId = paywallFragmentRequest.filterId,
                            paywallTestId = testData?.testId,
                            groupId = testData?.testGroup,
                            parameters = testData?.eventData?.toMap()
                        )
                    )
                }
            }

            // Runs for every outcome, success or not, and ends the in-progress period that
            // isPurchaseInProgress reports.
            _uiState.update { currentState ->
                currentState.copy(purchaseResultState = PurchaseResultState.Result2(result))
            }
        }
    }

    companion object {
        /**
         * Creates a ViewModelInitializer that builds this ViewModel with the given fragment
         * request, so callers can pass the request in when they create it.
         */
        fun initializer(fragmentRequest: SocialProofPaywallFragmentRequest) =
            ViewModelInitializer(SocialProofPaywallViewModel::class.java) {
                SocialProofPaywallViewModel(fragmentRequest)
            }
    }
}
