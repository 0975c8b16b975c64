/*
 * Adapts an untyped flow of subscription responses into a flow of typed results. It collects the
 * source through a GetEventFlowCollector, which decides for each item what, if anything, reaches
 * the downstream collector.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetEventFlow<T>(
    private val flow: Flow<Any?>,
    private val apolloSubscriptionService: ApolloSubscriptionService,
    private val eventSubscription: EventSubscription<T>
) : Flow<SubscribeEventResult<T>> {
    override suspend fun collect(collector: FlowCollector<SubscribeEventResult<T>>) {
        flow.collect(
            GetEventFlowCollector(collector, apolloSubscriptionService, eventSubscription)
        )
    }
}
