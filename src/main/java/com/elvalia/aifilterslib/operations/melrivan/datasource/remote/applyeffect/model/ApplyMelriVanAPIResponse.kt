/*
 * Gson model of a response whose nested data object holds an optional image_id string.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.applyeffect.model

import com.google.gson.annotations.SerializedName

data class ApplyMelriVanAPIResponse(
    val data: Data
) {
    data class Data(
        @SerializedName("image_id")
        val imageId: String?
    )
}
