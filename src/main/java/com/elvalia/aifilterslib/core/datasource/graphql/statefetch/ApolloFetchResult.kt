package com.elvalia.aifilterslib.core.datasource.graphql.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse

/** The state the subscription delivered, in the shape the remote poll returns it. */
sealed class ApolloFetchResult<T> {
    data class Success<T>(val response: StateFetchApiResponse.Data<T>) : ApolloFetchResult<T>()
    data class Failure<T>(val error: SubscribeEventError) : ApolloFetchResult<T>()
}
