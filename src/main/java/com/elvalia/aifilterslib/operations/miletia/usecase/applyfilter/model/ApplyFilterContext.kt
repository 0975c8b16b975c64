package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.model

import zc.b_2

import java.io.Serializable

/**
 * Serializable, so renaming or retyping imageId changes the serialized form.
 */
data class ApplyFilterContext(
    @b_2("image_id")
    val imageId: String,
) : Serializable
