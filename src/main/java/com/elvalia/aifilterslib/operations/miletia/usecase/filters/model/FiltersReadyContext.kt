/*
 * Groups the face list, image id, filters URL and an optional object key into one Serializable
 * value, which Gson fills from the snake_case JSON keys.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FiltersReadyContext(
    @field:SerializedName("face_details") val faceDetails: List<FaceDetail>,
    @field:SerializedName("s3_object_key") val s3ObjectKey: String? = null,
    @field:SerializedName("filters_url") val filtersUrl: String,
    @field:SerializedName("image_id") val imageId: String,
) : Serializable
