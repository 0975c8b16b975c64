/*
 * Wraps one Google Play BillingClient and exposes suspending calls to fetch products, purchases
 * and purchase history, and to launch purchases. ClientConnector owns the connection and publishes
 * its state as a StateFlow. Every call except reconnect first waits on that state through
 * waitForConnection. The launcher also serves as the client's purchase listener, so purchase
 * updates come back to the object that started the purchase.
 */
package com.elvalia.payboxlib.client

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.elvalia.payboxlib.client.analytics.ReplacementEventTracker
import com.elvalia.payboxlib.client.connection.ClientConnector
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.history.ClientHistoryFetcher
import com.elvalia.payboxlib.client.history.PurchaseHistoryResult
import com.elvalia.payboxlib.client.product.ClientProductFetcher
import com.elvalia.payboxlib.client.product.ProductDetailsDependencies
import com.elvalia.payboxlib.client.product.ProductDetailsFetcher
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseLauncher
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementData
import com.elvalia.payboxlib.client.purchase.replacement.SubscriptionReplacementDataProvider

import errorcallback.ErrorListener

import logging.DefaultMessageLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class BillingClientController internal constructor(
    appContext: Context,
    coroutineScope: CoroutineScope,
    errorListener: ErrorListener?,
    loggingCallback: DefaultMessageLogger
) {

    private val launcher = ClientPurchaseLauncher(loggingCallback)
    /**
     * Registering the launcher as the listener sends purchase updates from the billing flow back
     * to the launcher that started it.
     */
    private val billingClient = BillingClient.newBuilder(appContext).setListener(launcher).enablePendingPurchases().build()
    private val connector = ClientConnector(billingClient, coroutineScope, errorListener, loggingCallback)

    private val productFetcher = ClientProductFetcher(
        ProductDetailsFetcher(billingClient, loggingCallback),
        ProductDetailsDependencies(billingClient, loggingCallback),
        billingClient,
        loggingCallback
    )
    private val purchaseFetcher = ClientPurchaseFetcher(billingClient)
    /**
     * Shares the same purchaseFetcher instance that fetchPurchases uses.
     */
    private val replacementProvider = SubscriptionReplacementDataProvider(
        purchaseFetcher,
        loggingCallback
    )
    private val historyFetcher = ClientHistoryFetcher(billingClient)

    /**
     * A getter, so each read goes straight to the connector's current flow.
     */
    val connectionState: StateFlow<ConnectionState> get() = connector.observableState

    suspend fun reconnect() {
        connector.reconnect()
    }

    suspend fun fetchProducts(requests: List<ProductRequest>): ProductFetchResult {
        waitForConnection()
        return productFetcher.getProducts(requests)
    }

    suspend fun fetchHistory(productType: ProductType): PurchaseHistoryResult {
        waitForConnection()
        return historyFetcher.fetchHistory(productType)
    }

    suspend fun launchPurchase(activity: Activity, request: PurchaseRequest): PurchaseResult {
        waitForConnection()
        // Resolved before launching because startPurchase takes the replacement data as an
        // argument.
        val subscriptionReplacement = replacementProvider.getReplacementData(request)
        return launcher.startPurchase(billingClient, activity, request, subscriptionReplacement)
            .also {
                // The replacement event is sent only when a subscription was actually replaced,
                // and only after the launch result is known.
                if (subscriptionReplacement is SubscriptionReplacementData.Replaced) {
                    ReplacementEventTracker.sendReplacementEvent(it)
                }
            }
    }

    suspend fun fetchPurchases(productType: ProductType): PurchaseFetchResult {
        waitForConnection()
        return purchaseFetcher.fetchPurchases(productType)
    }

    // Reconnects if retries were exhausted, then waits up to 5 seconds for a connected state.
    private suspend fun waitForConnection() {
        // Taken before the timeout starts; on a StateFlow, first() returns the current value
        // without waiting.
        val currentState = connector.observableState.first()
        // If no connected state arrives within 5000 ms, this throws a timeout cancellation
        // exception to the caller. Any reconnect started below also counts against the same 5000
        // ms.
        withTimeout(5000) {
            if (currentState is ConnectionState.Disconnected && currentState.reachedMaxRetry) {
                connector.reconnect()
            }
            // Returns at once if already connected; otherwise suspends until an emitted state has
            // connected set to true.
            connector.observableState.first { it.connected }
        }
    }
}
