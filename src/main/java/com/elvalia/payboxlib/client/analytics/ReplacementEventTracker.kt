/*
 * Sends one "replace_subscription" analytics event per purchase result, carrying the current user
 * id and a fixed label chosen for each result subtype.
 */
package com.elvalia.payboxlib.client.analytics

import com.elvalia.payboxlib.client.purchase.launcher.PurchaseResult
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBoxFacade

object ReplacementEventTracker {
    suspend fun sendReplacementEvent(result: PurchaseResult) {
        // Suspends until the user id flow emits, then uses only that first value.
        val userId = EventBoxFacade.getUserId().first()
        // Because this when is used as an expression, it must cover every PurchaseResult subtype.
        val replacementResult = when (result) {
            is PurchaseResult.Canceled -> "cancelled"
            is PurchaseResult.Unknown -> "already_owned"
            is PurchaseResult.Failed -> "failed"
            is PurchaseResult.Purchased -> "purchased"
            is PurchaseResult.Pending -> "idle"
        }

        EventBoxFacade.trackEvent(
            eventName = "replace_subscription",
            *arrayOf(
                "user_id" to userId,
                "result" to replacementResult,
            ),
        )
    }
}
