/*
 * Carries the parameters for fetching a named state: the expected response class, and a filter
 * that by default accepts every value.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

data class StateFetchRepositoryRequest<T>(
    val appId: String,
    val appPlatform: String,
    val operationType: String,
    val correlationId: String,
    val stateName: String,
    val responseType: Class<T>,
    val filter: (T) -> Boolean = { true },
    val stateFetchOptions: StateFetchOptions,
    val imageId: String? = null
)
