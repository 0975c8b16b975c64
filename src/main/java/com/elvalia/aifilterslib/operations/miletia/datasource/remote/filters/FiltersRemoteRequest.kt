package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters

/**
 * The filters URL that the filters-ready state's context names.
 */
data class FiltersRemoteRequest(
    val filtersUrl: String,
)
