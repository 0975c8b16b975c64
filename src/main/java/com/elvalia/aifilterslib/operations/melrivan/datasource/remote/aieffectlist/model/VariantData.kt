package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.aieffectlist.model

import kotlinx.serialization.Serializable

/**
 * Data class that represents variantData.
 * It holds filter id and path information of resource.
 */
@Serializable
data class VariantData(
    val id: String?,
    val name: String?,
    val url: String?,
    val imageId: String?
)
