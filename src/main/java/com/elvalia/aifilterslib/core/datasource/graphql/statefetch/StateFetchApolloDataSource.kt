/*
 * Turns a one-shot state fetch into an event subscription and returns what the first result of
 * that subscription carries. The request becomes an EventSubscription that is passed to
 * ApolloSubscriptionService. Only the first item of the returned flow is used, and it is converted
 * into an ApolloFetchResult. A failure passes its error through unchanged, while a success is
 * repacked into the StateFetchApiResponse.Data shape.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.ApolloSubscriptionService
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.EventSubscription
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventResult
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse
import kotlinx.coroutines.flow.first

class StateFetchApolloDataSource(private val apolloDataSource: ApolloSubscriptionService) {

    /**
     * Suspends until the subscription yields a result, and no timeout is applied here, so callers
     * that need one must wrap this call.
     */
    suspend fun <T> fetchState(request: StateFetchApolloDataSourceRequest<T>): ApolloFetchResult<T> {
        // The request's filter picks the events; without one, every event is accepted. first()
        // then cancels the subscription, and throws if the flow ends without emitting.
        val eventSubscription: EventSubscription<T> = EventSubscription(
            correlationId = request.correlationID,
            eventName = request.stateName,
            responseType = request.responseType,
            filter = request.filter ?: { true }
        )
        // Waits for the first event of the subscription that maps to a result.
        val response = apolloDataSource.getEvent(eventSubscription).first()

        when (response) {
            is SubscribeEventResult.SubscribeEventFailure -> return ApolloFetchResult.Failure(
                error = response.error,
            )

            is SubscribeEventResult.SubscribeEventSuccess -> {
                // Copies the four process fields from the event one by one and takes the signed
                // URLs from the event. The typed payload of type T goes into context.
                return ApolloFetchResult.Success(
                    response = StateFetchApiResponse.Data(
                        process = StateFetchApiResponse.Data.Process(
                            state = response.event.process.state,
                            subState = response.event.process.subState,
                            deleteTime = response.event.process.deleteTime,
                            correlationId = response.event.process.correlationId
                        ),
                        signedUrls = response.event.signedUrls,
                        context = response.response
                    )
                )
            }
        }
    }
}
