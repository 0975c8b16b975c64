package com.elvalia.aifilterslib.operations.eraser.usecase.apply.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The context of an applied eraser state: the image it produced. */
data class ApplyEraserContext(
    @SerializedName("image_id")
    val imageId: String?,
) : Serializable
