/*
 * Exercises the billing layer in two ways. The first test runs the controller end to end under
 * Robolectric: it fetches one subscription product, launches its purchase from a bare activity,
 * and then queries owned subscriptions. The second test drives a ClientConnector with a hand-made
 * billing client that connects at once, and watches the connector's observable state go from
 * connected to retrying and back after a service disconnect. Each test owns a coroutine scope on
 * the IO dispatcher with a supervisor job, and cancels it after its assertions so background work
 * stops.
 */
package com.elvalia.payboxlib.client

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.elvalia.payboxlib.client.connection.ClientConnector
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.ClientPurchaseRequestMetadata
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.DefaultMessageLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class BillingClientControllerTest {

    @Test
    fun subscriptionPurchaseEndsUnpaidAndNothingIsOwned() = runBlocking {
        // With a supervisor job, one failed child coroutine does not cancel the others launched in
        // this scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // The controller is built on the application context; an activity is needed only for the
        // purchase launch below.
        val controller = BillingClientController(
            ApplicationProvider.getApplicationContext(), scope, null, DefaultMessageLogger(false, null)
        )

        val products = controller.fetchProducts(listOf(ProductRequest("cosmo_pro_weekly", ProductType.SUBSCRIPTION)))
        // The cast fails the test with a ClassCastException if the fetch did not succeed, and
        // single() fails unless exactly one product came back.
        val product = (products as ProductFetchResult.Success).productDetailData.products.single()
        assertEquals("cosmo_pro_weekly", product.productId)

        // Robolectric moves a plain activity through its setup lifecycle to resumed, so the
        // purchase flow has a live activity to launch from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = controller.launchPurchase(activity, PurchaseRequest(product, ClientPurchaseRequestMetadata()))
        // The store sheet closed without a purchase: the launcher reports it as pending, not bought.
        assertTrue(result is PurchaseResult.Pending)

        // Querying afterwards confirms that the unfinished flow left no owned subscription; the
        // cast again turns a failed fetch into a test failure.
        val owned = controller.fetchPurchases(ProductType.SUBSCRIPTION)
        assertEquals(emptyList<Any>(), (owned as PurchaseFetchResult.FetchSuccess).purchases)
        scope.cancel()
    }

    @Test
    fun billingConnectsAgainAfterTheServiceDisconnects() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val billingClient = ReconnectingBillingClient()
        // The connector is handed the fake client directly, so no store service is involved.
        val connector = ClientConnector(billingClient, scope, null, DefaultMessageLogger(false, null))
        // The first connection completes inside startConnection; withTimeout fails the test after
        // 10 seconds instead of letting it hang.
        withTimeout(10_000) { connector.observableState.first { it is ConnectionState.Connected } }

        // The billing service drops once; the retry a second later connects again.
        billingClient.listeners.last().onBillingServiceDisconnected()
        // The last stored listener belongs to the most recent connection, so the disconnect sent
        // through it must move the state to Retrying.
        withTimeout(10_000) { connector.observableState.first { it is ConnectionState.Retrying } }

        // A reconnect goes through startConnection again, which appends a new listener and reports
        // OK at once, so the state returns to Connected.
        withTimeout(10_000) { connector.observableState.first { it is ConnectionState.Connected } }
        scope.cancel()
    }

    /** A billing client whose every connection attempt succeeds; the test drops the service. */
    private class ReconnectingBillingClient : BillingClient() {
        /**
         * Every listener passed to startConnection, in call order. The list is copy-on-write
         * because the connector runs on IO threads while the test thread reads it.
         */
        val listeners = CopyOnWriteArrayList<BillingClientStateListener>()

        /**
         * Reports ready at all times, matching the immediate successful setup below.
         */
        override fun isReady(): Boolean = true

        override fun startConnection(listener: BillingClientStateListener) {
            listeners += listener
            // Setup finishes synchronously with response code OK, inside the connector's own call.
            listener.onBillingSetupFinished(BillingResult(BillingClient.BillingResponseCode.OK, ""))
        }

        override fun endConnection() {}

        override fun isFeatureSupported(feature: String): BillingResult =
            BillingResult(BillingClient.BillingResponseCode.OK, "")

        /**
         * Queries and purchase launches throw, so the test fails loudly if the connector touches
         * anything beyond connection handling.
         */
        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
            throw UnsupportedOperationException()
        }

        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
            throw UnsupportedOperationException()
        }

        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
            throw UnsupportedOperationException()
        }

        override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) {
            throw UnsupportedOperationException()
        }

        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult =
            throw UnsupportedOperationException()
    }
}
