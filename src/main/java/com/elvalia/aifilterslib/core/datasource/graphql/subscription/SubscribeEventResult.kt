package com.elvalia.aifilterslib.core.datasource.graphql.subscription

import com.elvalia.aifilterslib.SubscribeEventSubscription

/** One subscription event for a correlation id: its parsed context, or why it failed. */
sealed class SubscribeEventResult<T> {

    data class SubscribeEventSuccess<T>(
        val event: SubscribeEventSubscription.SubscribeEvent,
        val response: T
    ) : SubscribeEventResult<T>()

    data class SubscribeEventFailure<T>(val error: SubscribeEventError) : SubscribeEventResult<T>()
}
