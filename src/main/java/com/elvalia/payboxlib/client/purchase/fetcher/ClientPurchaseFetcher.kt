/*
 * Turns the billing client's callback-based purchase query into a suspending call. fetchPurchases
 * maps the library's product type, starts the query and waits on a deferred that the callback
 * completes. It then turns the billing response into either a success with the purchase list or an
 * error.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.ProductTypeMapper

import kotlinx.coroutines.CompletableDeferred

internal class ClientPurchaseFetcher(
    private val billingClient: BillingClient
) {

    suspend fun fetchPurchases(productType: ProductType): PurchaseFetchResult {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(ProductTypeMapper.map(productType))
            .build()

        val deferred = CompletableDeferred<Pair<BillingResult, List<Purchase>>>()
        // The listener completes the deferred that the await below waits on.
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            deferred.complete(billingResult to purchases)
        }

        // Suspends until the callback fires. Cancelling the calling coroutine ends the wait, and a
        // later callback then completes a deferred that nothing reads.
        val queryResult = deferred.await()
        return if (queryResult.first.responseCode == BillingClient.BillingResponseCode.OK) {
            PurchaseFetchResult.FetchSuccess(purchases = queryResult.second)
        } else {
            // Only the numeric response code reaches the message; the billing result's debug
            // message is dropped.
            PurchaseFetchResult.FetchError(
                Throwable("Can not fetch purchases: ${queryResult.first.responseCode}")
            )
        }
    }

}
