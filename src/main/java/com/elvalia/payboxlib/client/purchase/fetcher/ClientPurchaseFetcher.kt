package com.elvalia.payboxlib.client.purchase.fetcher

import android.text.TextUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.b0_2
import com.android.billingclient.api.c_2
import com.android.billingclient.api.k0_2
import com.android.billingclient.api.m0_2
import com.android.billingclient.api.v_2
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductTypeMapper

import kotlinx.coroutines.CompletableDeferred

/**
 * Turns the billing client's callback-based purchase query into one suspending call that returns
 * either success or error.
 */
internal class ClientPurchaseFetcher(
    billingClient: BillingClientImpl
) {

    /**
     * Stored under the interface type but cast back below. The cast always succeeds because the
     * constructor only accepts BillingClientImpl.
     */
    private val billingClient: BillingClient = billingClient

    suspend fun fetchPurchases(productType: ProductType): PurchaseFetchResult {
        val paramsBuilder = QueryPurchasesParams.Builder()
        paramsBuilder.a = ProductTypeMapper.map(productType)
        val params = QueryPurchasesParams(paramsBuilder)

        val deferred = CompletableDeferred<PurchasesResult>()
        // The listener holds the deferred that the await below waits on.
        val fetchListener = c_2().apply { a = deferred }

        // Starts the query; when it can't be started, the listener gets the error result with an empty list.
        val clientImpl = billingClient as BillingClientImpl
        // When a() is false, nothing is queried and the error is reported at once.
        if (!clientImpl.a()) {
            val errorResult = m0_2.j
            clientImpl.h(k0_2.a(2, 9, errorResult))
            fetchListener.a(errorResult, zzai.zzk())
        } else {
            val type = params.a
            // isEmpty is true for both null and "", so either is rejected before any query starts.
            if (TextUtils.isEmpty(type)) {
                zzb.zzk("BillingClient", "Please provide a valid product type.")
                val errorResult = m0_2.f
                clientImpl.h(k0_2.a(50, 9, errorResult))
                fetchListener.a(errorResult, zzai.zzk())
            } else if (clientImpl.g(b0_2(clientImpl, type, fetchListener), 30000L, v_2(clientImpl, fetchListener), clientImpl.c()) == null) {
                val errorResult = clientImpl.e()
                clientImpl.h(k0_2.a(25, 9, errorResult))
                fetchListener.a(errorResult, zzai.zzk())
            }
        }

        // Suspends until the deferred completes. Cancelling the calling coroutine stops the wait
        // here.
        val queryResult = deferred.await()
        // Only OK counts as success. Any other code becomes FetchError with the numeric code in
        // its message.
        return if (queryResult.a.a == BillingClient.BillingResponseCode.OK) {
            PurchaseFetchResult.FetchSuccess(purchases = queryResult.b)
        } else {
            PurchaseFetchResult.FetchError(
                Throwable("Can not fetch purchases: ${queryResult.a.a}")
            )
        }
    }

}
