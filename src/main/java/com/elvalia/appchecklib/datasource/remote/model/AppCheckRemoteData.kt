package com.elvalia.appchecklib.datasource.remote.model

import serialization.Json

/**
 * Each field maps to the snake_case key in its annotation, and every one may be null.
 */
data class AppCheckRemoteData(
    @field:Json("country") val country: String?,
    @field:Json("region") val region: String?,
    @field:Json("country_latitude") val countryLatitude: Double?,
    @field:Json("country_longitude") val countryLongitude: Double?,
    @field:Json("is_user_reviewer") val isUserReviewer: Boolean?,
    @field:Json("is_force_update_required") val forceUpdate: Boolean?
)
