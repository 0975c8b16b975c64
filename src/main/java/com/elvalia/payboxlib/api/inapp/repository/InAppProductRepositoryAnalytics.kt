/*
 * Reports verification failures and successes to the event box analytics. Each event carries the
 * current user id, the elapsed time and a label for the caller type. Each method suspends until
 * the user id flow emits its first value, so no event is sent before that.
 */
package com.elvalia.payboxlib.api.inapp.repository

import net.elvalia.analyticslib.eventbox.EventBoxFacade
import kotlinx.coroutines.flow.first

object InAppProductRepositoryAnalytics {

    suspend fun sendVerifyFailedEvent(
        elapsedTimeMillis: Int,
        verifyCallerType: InAppProductRepositoryVerifyCallerType
    ) {

        EventBoxFacade.trackEvent(
            eventName = "purchaseVerifyFailed",
            *arrayOf(
                "user_id" to EventBoxFacade.userId.first(),
                "elapsed_time" to elapsedTimeMillis,
                "type" to when (verifyCallerType) {
                    // SYNC becomes in_app_sync and PURCHASE becomes in_app_purchase; this when has
                    // no else, so a new enum constant stops compilation until it gets a branch.
                    InAppProductRepositoryVerifyCallerType.SYNC -> "in_app_sync"
                    InAppProductRepositoryVerifyCallerType.PURCHASE -> "in_app_purchase"
                }
            )
        )
    }

    suspend fun sendVerifySuccessEvent(
        elapsedTimeMillis: Int,
        verifyCallerType: InAppProductRepositoryVerifyCallerType
    ) {
        EventBoxFacade.trackEvent(
            eventName = "purchaseVerifySuccess",
            *arrayOf(
                "user_id" to EventBoxFacade.userId.first(),
                "elapsed_time" to elapsedTimeMillis,
                "type" to when (verifyCallerType) {
                    InAppProductRepositoryVerifyCallerType.SYNC -> "in_app_sync"
                    InAppProductRepositoryVerifyCallerType.PURCHASE -> "in_app_purchase"
                }
            )
        )
    }
}
