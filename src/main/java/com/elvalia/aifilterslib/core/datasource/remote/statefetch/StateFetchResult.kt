/*
 * Outcome of polling: Success holds the matched process, its optional signed URLs and the context
 * parsed as T, while Failed wraps the error from the server, a thrown exception or a timeout.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse

sealed class StateFetchResult<T> {
    data class Success<T>(val process: StateFetchApiResponse.Data.Process, val signedUrls: List<String>?, val data: T) : StateFetchResult<T>()
    data class Failed<T>(val error: SubscribeEventError) : StateFetchResult<T>()
}
