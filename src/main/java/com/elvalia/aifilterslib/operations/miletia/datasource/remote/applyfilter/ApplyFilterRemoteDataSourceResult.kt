package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter

/** The outcome of the apply-filter call; the applied image itself comes with the state fetch. */
sealed class ApplyFilterRemoteDataSourceResult {
    data object Success : ApplyFilterRemoteDataSourceResult()

    data class Failure(val error: ApplyFilterAPIError) : ApplyFilterRemoteDataSourceResult()
}
