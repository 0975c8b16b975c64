package com.elvalia.aifilterslib.core.datasource.graphql.subscription

import com.apollographql.apollo3.ApolloClient
import com.elvalia.aifilterslib.SubscribeEventSubscription
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow

/**
 * Subscribes to the events of one correlation id (the channel) and turns each into a
 * [SubscribeEventResult] through [GetEventFlow].
 */
class ApolloSubscriptionService(
    private val apolloClient: ApolloClient,
    val gson: Gson
) {
    fun <T> getEvent(eventSubscription: EventSubscription<T>): Flow<SubscribeEventResult<T>> {
        val events = apolloClient.subscription(SubscribeEventSubscription(channel = eventSubscription.correlationId)).toFlow()
        return GetEventFlow(events, this, eventSubscription)
    }
}
