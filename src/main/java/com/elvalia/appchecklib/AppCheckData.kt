/*
 * Carries one app-check result; every field except identifier may be null, so readers must handle
 * missing values.
 */
package com.elvalia.appchecklib

data class AppCheckData(
    val country: String?,
    val region: String?,
    val countryLatitude: Double?,
    val countryLongitude: Double?,
    val isUserReviewer: Boolean?,
    val forceUpdate: Boolean?,
    val identifier: String,
    val updatedAt: Long?,
    val versionCode: Int?
)
