/*
 * Serializable snapshot of app-check values stored locally; every field is nullable and defaults
 * to null, so missing keys decode without error.
 */
package com.elvalia.appchecklib.datasource.local

import kotlinx.serialization.Serializable

@Serializable
data class AppCheckLocalData(
    val country: String? = null,
    val region: String? = null,
    val countryLatitude: Double? = null,
    val countryLongitude: Double? = null,
    val isUserReviewer: Boolean? = null,
    val forceUpdate: Boolean? = null,
    val updatedAt: Long? = null,
    val versionCode: Int? = null
)
