package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.model

import kotlinx.serialization.Serializable

/**
 * Data class that represents effect response.
 */
@Serializable
data class Effect(
    val id: String?,
    val name: String?,
    val isPro: Boolean = false,
    val thumbnail: String?,
    val variants: List<VariantData?>?
)
