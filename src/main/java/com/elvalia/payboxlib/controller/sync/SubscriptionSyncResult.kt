package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/** The outcome of syncing the subscription with the store and the subscription server. */
sealed class SubscriptionSyncResult {
    data class Success(val subscriptionData: SubscriptionData) : SubscriptionSyncResult()

    data class Failure(val throwable: Throwable, val reason: SyncFailReason) : SubscriptionSyncResult()
}
