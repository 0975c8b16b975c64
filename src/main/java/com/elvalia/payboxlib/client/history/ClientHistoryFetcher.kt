/*
 * Wraps the callback-based purchase history query in a suspend call, returning the records on
 * success or an error with no details otherwise.
 */
package com.elvalia.payboxlib.client.history

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductTypeMapper
import kotlinx.coroutines.CompletableDeferred

/**
 * Fetches purchase history with new client methods.
 */
internal class ClientHistoryFetcher(private val billingClient: BillingClient) {

    suspend fun fetchHistory(
        productType: ProductType,
    ): PurchaseHistoryResult {
        // The product type is mapped to the billing library's value before the request is built.
        val historyRequest = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(ProductTypeMapper.map(productType))
            .build()

        // Handed to the listener so the callback result can be awaited below.
        val deferred = CompletableDeferred<Pair<BillingResult, List<PurchaseHistoryRecord>?>>()
        billingClient.queryPurchaseHistoryAsync(historyRequest) { billingResult, records ->
            deferred.complete(billingResult to records)
        }
        // Suspends until the listener completes the deferred, so the result is read only after the
        // callback has fired.
        val result = deferred.await()

        // Any response code other than OK gives an error; on OK, a null record list becomes an
        // empty success.
        return if (result.first.responseCode == BillingClient.BillingResponseCode.OK) {
            PurchaseHistoryResult.PurchaseHistorySuccess(
                result.second ?: emptyList(),
            )
        } else {
            // The error is created but not reported
            Throwable("Can not fetch history: ${result.first.responseCode}")
            PurchaseHistoryResult.PurchaseHistoryError()
        }
    }
}
