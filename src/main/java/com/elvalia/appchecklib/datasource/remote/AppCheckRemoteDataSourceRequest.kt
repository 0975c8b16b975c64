/*
 * Holds the header values for one config fetch; the platform defaults to ANDROID.
 */
package com.elvalia.appchecklib.datasource.remote

data class AppCheckRemoteDataSourceRequest(
    val appID: String,
    val appPlatform: String = "ANDROID",
    val appVersion: Int
)
