/*
 * A process-wide facade that forwards product queries, purchases, reconnection, sync and history
 * calls to one PayBoxImpl, which must be assigned to payBoxImpl before any of them runs.
 * isConnected is separate state that starts at false and that this object never writes to.
 */
package com.elvalia.payboxlib

import android.app.Activity
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every member except isConnected goes through payBoxImpl, and falls back to
 * notInitialized() while it is null.
 */
object PayBoxInstance {
    @JvmField
    val isConnected = MutableStateFlow(false)

    @JvmStatic
    val statusFlow get() = payBoxImpl?.connectionState ?: notInitialized()

    @JvmStatic
    val subscriptionFlow: Flow<SubscriptionData>
        /**
         * Without this JvmName the getter would clash on the JVM with getSubscriptionFlow(), since
         * both would compile to the same method.
         */
        @JvmName("subscriptionFlowProperty") get() = payBoxImpl?.getSessionData() ?: notInitialized()

    /** The same flow as [subscriptionFlow], for the callers that ask for it as a function. */
    @JvmStatic
    fun getSubscriptionFlow(): Flow<SubscriptionData> = subscriptionFlow

    @JvmField
    internal var payBoxImpl: PayBoxImpl? = null

    suspend fun getProducts(productRequests: List<ProductRequest>): ProductFetchResult {
        return payBoxImpl?.getProducts(productRequests)
            ?: notInitialized()
    }

    suspend fun purchase(activity: Activity, purchaseRequest: PurchaseRequest): PurchaseResult {
        return payBoxImpl?.purchase(activity, purchaseRequest) ?: notInitialized()
    }

    suspend fun reconnect() {
        // Since reconnect returns Unit, which is never null, the elvis branch throws only when
        // payBoxImpl is null.
        payBoxImpl?.reconnect() ?: notInitialized()
    }

    suspend fun sync(type: SyncType): SyncResult {
        return payBoxImpl?.sync(type) ?: notInitialized()
    }

    suspend fun getInAppProductHistory(): List<*> {
        // The history is requested with an empty list, and the result is star-projected, so
        // callers must cast its elements.
        return payBoxImpl?.getInAppProductHistory(emptyList())
            ?: notInitialized()
    }

    private fun notInitialized(): Nothing = throw IllegalStateException("PayBox is not initialized.")
}
