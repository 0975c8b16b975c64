package com.elvalia.aifilterslib.operations.miletia.usecase.filters.model

import java.io.Serializable
import serialization.JsonKey

/**
 * Only s3ObjectKey may be null. filtersUrl, imageId and faceDetails must always be supplied.
 */
data class FiltersReadyContext(
    @field:JsonKey("face_details") val faceDetails: List<FaceDetail>,
    @field:JsonKey("s3_object_key") val s3ObjectKey: String? = null,
    @field:JsonKey("filters_url") val filtersUrl: String,
    @field:JsonKey("image_id") val imageId: String,
) : Serializable
