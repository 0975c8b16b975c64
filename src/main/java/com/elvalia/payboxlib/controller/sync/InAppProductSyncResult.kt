package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

/** The outcome of syncing the in-app product with the store and the purchase server. */
sealed class InAppProductSyncResult {
    data class Success(val productData: InAppProductData) : InAppProductSyncResult()

    data class Failure(val throwable: Throwable, val reason: SyncFailReason) : InAppProductSyncResult()
}
