/*
 * Wraps AppCheckRemoteData under a top-level data key for Gson parsing.
 */
package com.elvalia.appchecklib.datasource.remote.model

data class AppCheckRemoteDataResponse(
    val data: AppCheckRemoteData
)
