/*
 * Describes the JSON body that Gson fills by each @SerializedName key; every property is nullable,
 * so a key absent from the payload leaves its property null.
 */
package com.elvalia.appchecklib.datasource.remote.model

import com.google.gson.annotations.SerializedName

data class AppCheckRemoteData(
    @field:SerializedName("country") val country: String?,
    @field:SerializedName("region") val region: String?,
    @field:SerializedName("country_latitude") val countryLatitude: Double?,
    @field:SerializedName("country_longitude") val countryLongitude: Double?,
    @field:SerializedName("is_user_reviewer") val isUserReviewer: Boolean?,
    @field:SerializedName("is_force_update_required") val forceUpdate: Boolean?
)
