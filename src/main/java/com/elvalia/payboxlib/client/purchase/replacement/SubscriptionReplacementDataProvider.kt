/*
 * Decides whether a subscription purchase request should replace an existing subscription,
 * returning either the token of the purchase to replace or a reason not to. Only subscription
 * requests query the fetcher. A failed fetch is logged and reported as a billing client error, and
 * an empty fetch result means no subscription was found.
 */
package com.elvalia.payboxlib.client.purchase.replacement

import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import logging.DefaultMessageLogger
import logging.LogEvent
import logging.LoggingCallback

internal class SubscriptionReplacementDataProvider(
    private val clientPurchaseFetcher: ClientPurchaseFetcher,
    loggingCallback: DefaultMessageLogger
) {

    private val loggingCallback: LoggingCallback = loggingCallback

    suspend fun getReplacementData(
        purchaseRequest: PurchaseRequest
    ): SubscriptionReplacementData {
        // Checked before any fetch, so non-subscription requests never reach the purchase fetcher.
        if (purchaseRequest.product.productType != ProductType.SUBSCRIPTION) {
            return SubscriptionReplacementData.DoNotReplace(
                reason = SubscriptionReplacementData.DoNotReplace.Reason.UNSUPPORTED_PURCHASE_TYPE
            )
        }

        val fetchResult = clientPurchaseFetcher.fetchPurchases(productType = ProductType.SUBSCRIPTION)

        return when (fetchResult) {
            is PurchaseFetchResult.FetchError -> {
                val errorMessage = "Can not fetch purchases to create replacement data"
                // The fetch result carries no exception here, so a Throwable is built from the
                // same message to fill the error event.
                loggingCallback.log(LogEvent.ErrorLogEvent(errorMessage, Throwable(errorMessage)))
                return SubscriptionReplacementData.DoNotReplace(
                    reason = SubscriptionReplacementData.DoNotReplace.Reason.BILLING_CLIENT_ERROR
                )
            }

            is PurchaseFetchResult.FetchSuccess -> {
                // The most recently made purchase is the one to replace
                val sortedPurchases = fetchResult.purchases.maxByOrNull { purchase ->
                    purchase.purchaseTime
                }

                // maxByOrNull returns null for an empty list, which falls through to
                // NO_SUBSCRIPTION_FOUND; with purchase times 100 and 250, the token of the
                // purchase at 250 is used.
                sortedPurchases?.let {
                    SubscriptionReplacementData.Replaced(
                        oldPurchaseToken = sortedPurchases.purchaseToken
                    )
                } ?: SubscriptionReplacementData.DoNotReplace(
                    reason = SubscriptionReplacementData.DoNotReplace.Reason.NO_SUBSCRIPTION_FOUND
                )
            }
        }
    }
}
