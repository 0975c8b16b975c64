package com.elvalia.payboxlib

import android.app.Activity
import com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.CountlyEventTracker
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every member except isConnected goes through payBoxImpl, and falls back to
 * CountlyEventTracker.throwNotInitialized() while it is null.
 */
object PayBoxInstance {
    @JvmField
    val isConnected = MutableStateFlow(false)

    /**
     * This getter runs on every read, so it uses whatever payBoxImpl holds at that moment, not at
     * object creation.
     */
    @JvmStatic
    val statusFlow get() = payBoxImpl?.billingClient?.connection?.statusFlow ?: CountlyEventTracker.throwNotInitialized()

    @JvmStatic
    val subscriptionFlow: Flow<SubscriptionData> get() = payBoxImpl?.subscriptionData ?: CountlyEventTracker.throwNotInitialized()

    /**
     * Assign before calling any member below; it stays public and mutable, so reassigning it
     * redirects later calls.
     */
    @JvmField
    var payBoxImpl: PayBoxImpl? = null

    suspend fun getProducts(productRequests: List<ProductRequest>): ProductFetchResult {
        return payBoxImpl?.getProducts(productRequests)
            ?: CountlyEventTracker.throwNotInitialized()
    }

    suspend fun purchase(activity: Activity, purchaseRequest: PurchaseRequest): PurchaseResult {
        return payBoxImpl?.purchase(activity, purchaseRequest) ?: CountlyEventTracker.throwNotInitialized()
    }

    suspend fun reconnect() {
        payBoxImpl?.reconnect() ?: CountlyEventTracker.throwNotInitialized()
    }

    suspend fun syncSubscription(type: SyncType): SyncResult {
        return payBoxImpl?.sync(type) ?: CountlyEventTracker.throwNotInitialized()
    }

    suspend fun getInAppProductHistory(): List<*> {
        return payBoxImpl?.getInAppProductHistory(null)
            ?: CountlyEventTracker.throwNotInitialized()
    }
}
