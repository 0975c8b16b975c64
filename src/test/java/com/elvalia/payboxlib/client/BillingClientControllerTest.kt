package com.elvalia.payboxlib.client

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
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
import kotlinx.coroutines.runBlocking
import logging.DefaultMessageLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillingClientControllerTest {

    @Test
    fun subscriptionPurchaseEndsUnpaidAndNothingIsOwned() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val controller = BillingClientController(
            ApplicationProvider.getApplicationContext(), scope, null, DefaultMessageLogger(false, null)
        )

        val products = controller.fetchProducts(listOf(ProductRequest("cosmo_pro_weekly", ProductType.SUBSCRIPTION)))
        val product = (products as ProductFetchResult.Success).productDetailData.products.single()
        assertEquals("cosmo_pro_weekly", product.productId)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = controller.launchPurchase(activity, PurchaseRequest(product, ClientPurchaseRequestMetadata()))
        // The store sheet closed without a purchase: the launcher reports it as pending, not bought.
        assertTrue(result is PurchaseResult.Pending)

        val owned = controller.fetchPurchases(ProductType.SUBSCRIPTION)
        assertEquals(emptyList<Any>(), (owned as PurchaseFetchResult.FetchSuccess).purchases)
        scope.cancel()
    }
}
