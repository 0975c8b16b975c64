package com.elvalia.aifilterslib.operations.miletia.usecase.filters.model

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import java.io.Serializable
import serialization.JsonKey

/**
 * boundingBox and gender have no defaults and must be supplied. faceId and age may stay null.
 */
data class FaceDetail(
    @field:JsonKey("face_id") val faceId: String? = null,
    @field:JsonKey("bounding_box") val boundingBox: BoundingBox,
    @field:JsonKey("age") val age: Int? = null,
    @field:JsonKey("gender") val gender: Gender
) : Serializable
