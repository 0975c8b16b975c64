/*
 * Runs one Google Play billing purchase and turns its asynchronous outcome into a suspending
 * return value. startPurchase builds BillingFlowParams from either ProductDetails or SkuDetails,
 * adds optional subscription replacement, launches the flow, then waits on a shared
 * MutableStateFlow. The billing library reports the outcome through onPurchasesUpdated, which maps
 * the response code first to a PurchaseEvent and then to a PurchaseResult written into that flow.
 * PurchaseResult.Canceled acts as the "no result yet" marker, so startPurchase resets the flow to
 * it before launching, and a result only arrives if this object is the listener the BillingClient
 * reports to.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import android.app.Activity
import android.text.TextUtils
import billing.productType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.elvalia.payboxlib.client.product.ProductItem
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import logging.DefaultMessageLogger
import logging.LogEvent
import logging.MessageLogger

/**
 * Purchase launcher.
 */
internal class ClientPurchaseLauncher(loggingCallback: DefaultMessageLogger) :
    PurchasesUpdatedListener {

    private val loggingCallback: MessageLogger = loggingCallback

    /**
     * Latest outcome shared by both methods; Canceled means nothing has arrived yet, which is why
     * startPurchase waits for any other value.
     */
    private val purchaseState = MutableStateFlow<PurchaseResult>(PurchaseResult.Canceled())

    /**
     * onPurchaseUpdated callback implementation.
     *
     * @param billingResult billing result.
     * @param purchases purchase list.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A response of OK with a null purchase list does not match this branch and ends in the
        // else branch as Failed carrying the OK code.
        val purchaseUiEvent = when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                loggingCallback.log(LogEvent.LogEventMessage("Purchase success."))
                PurchaseEvent.Purchased(purchases)
            }

            // A user cancel becomes Started and then Pending below, so startPurchase returns
            // Pending; Canceled could never be returned, because the waiter skips it.
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                loggingCallback.log(LogEvent.LogEventMessage("Purchase cancelled."))
                PurchaseEvent.Started()
            }

            // Already-owned is not logged and ends as the Unknown result.
            billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                PurchaseEvent.Canceled()
            }

            else -> {
                loggingCallback.log(
                    LogEvent.ErrorLogEvent(
                        "Purchase error.",
                        Throwable(billingResult.responseCode.toString())
                    )
                )
                PurchaseEvent.Error(billingResult.responseCode)
            }
        }

        // Every branch writes a value other than Canceled, so each callback releases a waiting
        // startPurchase.
        when (purchaseUiEvent) {
            is PurchaseEvent.Error -> {
                purchaseState.value = PurchaseResult.Failed(purchaseUiEvent.errorCode)
            }

            is PurchaseEvent.Started -> {
                purchaseState.value = PurchaseResult.Pending()
            }

            is PurchaseEvent.Canceled -> {
                purchaseState.value = PurchaseResult.Unknown()
            }

            is PurchaseEvent.Purchased -> {
                purchaseState.value = PurchaseResult.Purchased(purchaseUiEvent.purchases)
            }
        }
    }

    /**
     * Starts purchase flow.
     */
    suspend fun startPurchase(
        billingClient: BillingClient,
        activity: Activity,
        purchaseRequest: PurchaseRequest,
        replacementData: SubscriptionReplacementData
    ): PurchaseResult {

        loggingCallback.log(LogEvent.LogEventMessage("Purchase started. Has replacement: $replacementData"))
        // Clears the result of any earlier purchase; otherwise first below could return that stale
        // value at once.
        purchaseState.value = PurchaseResult.Canceled()

        val productItem = purchaseRequest.product.productRawData

        val newBuilder = BillingFlowParams.newBuilder()

        when (productItem) {
            is ProductItem.Offer -> {
                val productDetails = productItem.productDetail
                val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                // IN_APP products need no offer token, so only subscriptions add one.
                when (productDetails.productType()) {
                    ProductType.IN_APP -> Unit

                    ProductType.SUBSCRIPTION -> {
                        // Subscriptions are bought with the token of their first offer.
                        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                        // A missing offer list yields the empty fallback and throws here, before
                        // launch, leaving purchaseState at Canceled.
                        if (TextUtils.isEmpty(offerToken)) {
                            throw IllegalArgumentException("offerToken can not be empty")
                        }
                        paramsBuilder.setOfferToken(offerToken)
                    }
                }
                newBuilder.setProductDetailsParamsList(listOf(paramsBuilder.build()))
            }

            is ProductItem.Sku -> {
                // The Sku path uses the SkuDetails API and skips the ProductDetailsParams list.
                newBuilder.setSkuDetails(productItem.skuDetails)
            }
        }

        // Any other replacement data leaves update params unset, giving a plain purchase.
        if (replacementData is SubscriptionReplacementData.Replaced) {
            // A null or empty old purchase token can't be replaced.
            if (TextUtils.isEmpty(replacementData.oldPurchaseToken)) {
                throw IllegalArgumentException(
                    "Old SKU purchase information(token/id) or original external transaction id must be provided."
                )
            }
            newBuilder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(replacementData.oldPurchaseToken)
                    .setReplaceProrationMode(replacementData.prorationMode)
                    .build()
            )
        }

        // Launches the billing flow; its end arrives in onPurchasesUpdated.
        val launchResult = billingClient.launchBillingFlow(activity, newBuilder.build())
        // A failed launch is only logged; the result is still read from purchaseState below.
        if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
            loggingCallback.log(LogEvent.LogEventMessage("Billing flow not launched: ${launchResult.responseCode}"))
        }

        // Suspends until onPurchasesUpdated writes a non-Canceled value; for example,
        // USER_CANCELED returns Pending and ITEM_ALREADY_OWNED returns Unknown.
        return purchaseState.first { it !is PurchaseResult.Canceled }
    }
}
