/*
 * Turns each raw Apollo subscription response into at most one SubscribeEventResult for the
 * downstream collector. The process state and sub-state are checked in a fixed order: the general
 * error state first, then the violating-content and no-face sub-states, then the subscription's
 * own event name. Anything else is dropped silently.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

import com.apollographql.apollo3.api.ApolloResponse
import com.elvalia.aifilterslib.SubscribeEventSubscription.SubscribeEventData
import kotlinx.coroutines.flow.FlowCollector

class GetEventFlowCollector<T>(
    private val collector: FlowCollector<SubscribeEventResult<T>>,
    private val apolloSubscriptionService: ApolloSubscriptionService,
    private val eventSubscription: EventSubscription<T>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws if an item is not an ApolloResponse. Null data or a null subscribeEvent
        // leaves event, state and sub-state all null, so only the else branch can match.
        val event = ((value as ApolloResponse<*>).data as SubscribeEventData?)?.subscribeEvent

        val eventState = event?.process?.state
        val progressSubState = event?.process?.subState

        // Branch order matters: an ERROR state wins even if the sub-state would also match, and
        // the error sub-states win over a subscription whose eventName equals one of them.
        val result = when {
            eventState == SubscriptionCommonEventNames.ERROR.eventName -> {
                SubscribeEventResult.SubscribeEventFailure(
                    SubscribeEventError.Error(
                        message = "Can not process image.",
                        code = SubscribeEventErrorCode.ERROR.code
                    )
                )
            }

            progressSubState == SubscriptionCommonEventNames.VIOLATING_CONTENT_ERROR.eventName -> {
                SubscribeEventResult.SubscribeEventFailure(
                    SubscribeEventError.ViolenceError(
                        message = "Violating content",
                        code = SubscribeEventErrorCode.VIOLENCE.code
                    )
                )
            }

            progressSubState == SubscriptionCommonEventNames.NO_FACE_FOUND.eventName -> {
                SubscribeEventResult.SubscribeEventFailure(
                    SubscribeEventError.NoFaceFoundError(
                        message = "No face found",
                        code = SubscribeEventErrorCode.NO_FACE_FOUND.code
                    )
                )
            }

            // The payload is the context re-read as JSON. It is emitted only if the filter
            // accepts it.
            event != null && progressSubState == eventSubscription.eventName -> {
                // Serialising the context to JSON and parsing it again converts it into
                // responseType. Any exception Gson throws here propagates out of emit and ends
                // collection.
                val contextString = apolloSubscriptionService.gson.toJson(event.context)
                val response = apolloSubscriptionService.gson.fromJson(
                    contextString,
                    eventSubscription.responseType
                )
                // A payload the predicate rejects yields null, so that item is skipped instead of
                // failing the flow.
                if (eventSubscription.filter(response)) {
                    SubscribeEventResult.SubscribeEventSuccess(
                        event = event,
                        response = response
                    )
                } else {
                    null
                }
            }

            else -> {
                null
            }
        }

        // Null results are not forwarded, so progress events for other sub-states produce no
        // downstream emission.
        if (result != null) {
            collector.emit(result)
        }
    }
}
