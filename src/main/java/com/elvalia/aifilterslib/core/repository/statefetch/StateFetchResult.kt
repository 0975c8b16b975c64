/*
 * The outcome of a state fetch. Both cases carry the StateFetchOrigin, so the source that answered
 * and the time taken are known even on failure. Success may hold null signedUrls and null data.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse

sealed class StateFetchResult<T> {

    data class Success<T>(
        val process: StateFetchApiResponse.Data.Process,
        val signedUrls: List<String>?,
        val data: T?,
        val origin: StateFetchOrigin
    ) : StateFetchResult<T>()

    data class Failure<T>(
        val error: SubscribeEventError,
        val origin: StateFetchOrigin
    ) : StateFetchResult<T>()
}
