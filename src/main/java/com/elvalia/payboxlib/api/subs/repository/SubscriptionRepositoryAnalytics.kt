/*
 * Reports the outcome of subscription verification to EventBoxFacade, one event per call, tagged
 * with the user id, elapsed seconds and which caller verified. Both methods suspend because they
 * wait for the first value of the user id flow before tracking.
 */
package com.elvalia.payboxlib.api.subs.repository

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Analytics class containing methods to send events.
 */
object SubscriptionRepositoryAnalytics {

    /**
     * Tracks purchaseVerifyFailed with the same three attributes as sendVerifySuccessEvent; only
     * the event name differs.
     */
    suspend fun sendVerifyFailedEvent(
        processTimeSeconds: Int,
        type: SubscriptionRepositoryVerifyCallerType
    ) {
        EventBoxFacade.trackEvent(
            eventName = "purchaseVerifyFailed",
            Pair("user_id", EventBoxFacade.getUserId().first()),
            Pair("elapsed_time", processTimeSeconds),
            Pair(
                "type", when (type) {
                    // The when expression covers both caller types, so SYNC is sent as
                    // subscription_sync, and adding a caller type forces a new branch here.
                    SubscriptionRepositoryVerifyCallerType.SYNC -> {
                        "subscription_sync"
                    }
                    SubscriptionRepositoryVerifyCallerType.PURCHASE -> {
                        "subscription_purchase"
                    }
                }
            )
        )
    }

    suspend fun sendVerifySuccessEvent(
        processTimeSeconds: Int,
        type: SubscriptionRepositoryVerifyCallerType
    ) {
        EventBoxFacade.trackEvent(
            eventName = "purchaseVerifySuccess",
            Pair("user_id", EventBoxFacade.getUserId().first()),
            Pair("elapsed_time", processTimeSeconds),
            Pair(
                "type", when (type) {
                    SubscriptionRepositoryVerifyCallerType.SYNC -> {
                        "subscription_sync"
                    }
                    SubscriptionRepositoryVerifyCallerType.PURCHASE -> {
                        "subscription_purchase"
                    }
                }
            )
        )
    }
}
