/*
 * Bundles the event name to match, the payload class to parse into and an acceptance predicate for
 * one subscription.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

class EventSubscription<T>(
    val correlationId: String,
    val eventName: String,
    val responseType: java.lang.Class<T>,
    val filter: (T) -> Boolean,
)
