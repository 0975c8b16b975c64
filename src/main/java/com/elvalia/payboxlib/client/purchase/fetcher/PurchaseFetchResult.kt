package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.Purchase

/** The outcome of asking the billing client for the user's current purchases. */
sealed class PurchaseFetchResult {
    data class FetchSuccess(val purchases: List<Purchase>) : PurchaseFetchResult()

    data class FetchError(val throwable: Throwable) : PurchaseFetchResult()
}
