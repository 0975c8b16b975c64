package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/** The state of the subscription repository's status call. */
sealed class StatusResult {
    object Idle : StatusResult()

    object Loading : StatusResult()

    data class Success(val data: SubscriptionData) : StatusResult()

    /** The status call failed; [data] is the subscription data stored before it. */
    data class Failure(val data: SubscriptionData, val throwable: Throwable) : StatusResult()
}
