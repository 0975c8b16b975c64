package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/** The state of the subscription repository's verify call. */
sealed class VerifyResult {
    object Idle : VerifyResult()

    object Loading : VerifyResult()

    data class Success(val data: SubscriptionData) : VerifyResult()

    /** Verification failed; [data] is what was stored locally to verify again later. */
    data class Failure(val data: SubscriptionData, val throwable: Throwable) : VerifyResult()
}
