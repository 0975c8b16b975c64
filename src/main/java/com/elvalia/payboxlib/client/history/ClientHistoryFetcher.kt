package com.elvalia.payboxlib.client.history

import com.android.billingclient.api.b_2
import com.android.billingclient.api.c0_2
import com.android.billingclient.api.d_2
import com.android.billingclient.api.k0_2
import com.android.billingclient.api.l_2
import com.android.billingclient.api.m0_2
import com.android.billingclient.api.p_2
import com.android.billingclient.api.w_2
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductTypeMapper
import kotlinx.coroutines.CompletableDeferred

/**
 * Fetches purchase history with new client methods.
 */
internal class ClientHistoryFetcher(billingClient: b_2) {
    private val billingClient: com.android.billingclient.api.a_2 = billingClient

    suspend fun fetchHistory(
        productType: ProductType,
    ): PurchaseHistoryResult {
        val historyRequestBuilder = p_2.a_2()
        historyRequestBuilder.a = ProductTypeMapper.map(productType)
        val historyRequest = p_2(historyRequestBuilder)

        // Handed to the listener so the callback result can be awaited below. Each branch passes a
        // result to that listener.
        val deferred = CompletableDeferred<l_2>()
        val responseListener = d_2()
        responseListener.a = deferred
        val client = billingClient as b_2
        // A client that is not ready gets no query. The listener receives m0_2.j directly with
        // null records.
        if (!client.a()) {
            val notReadyResult = m0_2.j
            client.h(k0_2.a(2, 11, notReadyResult))
            responseListener.a(notReadyResult, null)
        } else {
            val historyProductType = historyRequest.a
            // A null return means the query was not scheduled. The listener then receives the
            // client's error result instead.
            if (client.g(c0_2(client, historyProductType, responseListener), 30000L, w_2(client, responseListener), client.c()) == null) {
                val errorResult = client.e()
                client.h(k0_2.a(25, 11, errorResult))
                responseListener.a(errorResult, null)
            }
        }
        val result = deferred.await()

        // Response code 0 is success. A null record list becomes an empty list, so callers never
        // see null.
        return if (result.a.a == 0) {
            PurchaseHistoryResult.PurchaseHistorySuccess(
                result.b ?: emptyList(),
            )
        } else {
            // The error is created but not reported
            Throwable("Can not fetch history: ${result.a.a}")
            PurchaseHistoryResult.PurchaseHistoryError()
        }
    }
}
