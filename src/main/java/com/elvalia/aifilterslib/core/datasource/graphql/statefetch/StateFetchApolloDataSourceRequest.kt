/*
 * Bundles the correlation id, event name, payload class and optional filter for fetchState.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.statefetch

data class StateFetchApolloDataSourceRequest<T>(
    val correlationID: String,
    val stateName: String,
    val responseType: Class<T>,
    val filter: ((T) -> Boolean)?,
)
