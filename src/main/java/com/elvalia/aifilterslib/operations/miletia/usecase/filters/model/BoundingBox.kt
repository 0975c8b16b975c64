/*
 * Holds a face region as four float values that are serialized along with their parent FaceDetail.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters.model

import java.io.Serializable

data class BoundingBox(
    val top: Float,
    val left: Float,
    val width: Float,
    val height: Float,
) : Serializable
