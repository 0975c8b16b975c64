/*
 * Describes one detected face; the field annotations bind Gson to the snake_case JSON keys, and
 * Serializable lets it be stored inside FiltersReadyContext.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters.model

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FaceDetail(
    @field:SerializedName("face_id") val faceId: String? = null,
    @field:SerializedName("bounding_box") val boundingBox: BoundingBox,
    @field:SerializedName("age") val age: Int? = null,
    @field:SerializedName("gender") val gender: Gender
) : Serializable
