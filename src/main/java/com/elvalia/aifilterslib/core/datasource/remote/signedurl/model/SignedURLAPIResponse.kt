/*
 * Generic response envelope whose nullable data field holds the payload, with names mapped for
 * both Gson and kotlinx serialization.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class SignedURLAPIResponse<out T>(
    @SerializedName("data") val data: T?
)
