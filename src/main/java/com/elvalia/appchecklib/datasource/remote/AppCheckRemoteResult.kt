package com.elvalia.appchecklib.datasource.remote

import com.elvalia.appchecklib.datasource.remote.model.AppCheckRemoteData
import com.elvalia.appchecklib.datasource.remote.model.AppCheckRemoteDataResponse

/** The config server's answer to an app check. */
sealed class AppCheckRemoteResult {
    data class Success(val data: AppCheckRemoteData) : AppCheckRemoteResult()

    data class Failure(val throwable: Throwable) : AppCheckRemoteResult()
}

/** A body with its data is a success; a missing body is a failure. */
fun mapToAppCheckRemoteResult(body: AppCheckRemoteDataResponse?): AppCheckRemoteResult =
    body?.data?.let { AppCheckRemoteResult.Success(it) }
        ?: AppCheckRemoteResult.Failure(IllegalStateException("Empty Body."))
