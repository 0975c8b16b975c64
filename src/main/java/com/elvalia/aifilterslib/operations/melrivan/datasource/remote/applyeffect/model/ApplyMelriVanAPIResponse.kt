package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.applyeffect.model

import zc.b_2

/**
 * data is non-null, but imageId inside it may be null.
 */
data class ApplyMelriVanAPIResponse(
    val data: Data
) {
    data class Data(
        @b_2("image_id")
        val imageId: String?
    )
}
