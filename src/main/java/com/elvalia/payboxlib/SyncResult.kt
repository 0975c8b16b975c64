/*
 * Carries the outcome of a sync: subscription and in-app data on success, or the error and its
 * reason on failure.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.controller.sync.SyncFailReason

sealed class SyncResult {

    /**
     * The in-app data defaults to not verified when none is passed.
     */
    data class Success(
        val subscriptionData: SubscriptionData,
        val inAppProductData: InAppProductData = InAppProductData.createNotVerified(),
    ) : SyncResult() {
        val data: SubscriptionData get() = subscriptionData
    }

    data class Failure(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason,
    ) : SyncResult()
}
