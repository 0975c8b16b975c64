package com.elvalia.payboxlib.api.subs.repository

import kotlinx.coroutines.flow.l
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Analytics class containing methods to send events.
 */
object SubscriptionRepositoryAnalytics {

    suspend fun sendVerifyFailedEvent(
        elapsedTime: Int,
        type: SubscriptionRepositoryVerifyCallerType
    ) {
        // The when has no else branch, so a new SubscriptionRepositoryVerifyCallerType constant
        // will not compile until it is mapped here.
        EventBoxFacade.trackEvent(
            eventName = "purchaseVerifyFailed",
            Pair("user_id", EventBoxFacade.getUserId().l()),
            Pair("elapsed_time", elapsedTime),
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

    suspend fun sendVerifySuccessEvent(
        elapsedTime: Int,
        type: SubscriptionRepositoryVerifyCallerType
    ) {
        // Sends the same fields as sendVerifyFailedEvent, and only the event name differs. Keep
        // both mappings in step so outcomes can be compared by type.
        EventBoxFacade.trackEvent(
            eventName = "purchaseVerifySuccess",
            Pair("user_id", EventBoxFacade.getUserId().l()),
            Pair("elapsed_time", elapsedTime),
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
