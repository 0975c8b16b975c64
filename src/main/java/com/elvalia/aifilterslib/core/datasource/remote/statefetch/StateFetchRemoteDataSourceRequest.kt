/*
 * Carries one polling job: the identifiers sent as query parameters, the substate that ends it,
 * the class and predicate for its context, and the attempt count with delays in milliseconds.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch

data class StateFetchRemoteDataSourceRequest<T>(
    val appID: String,
    val appPlatform: String,
    val operationType: String,
    val correlationID: String,
    val stateName: String,
    val responseType: Class<T>,
    val filter: ((T) -> Boolean)?,
    val pollingCount: Int,
    val pollingInterval: Long,
    val startDelay: Long,
    val imageId: String?
)
