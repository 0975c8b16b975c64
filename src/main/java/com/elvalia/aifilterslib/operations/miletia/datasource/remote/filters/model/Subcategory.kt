package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

/**
 * One subcategory of a super category in the v4 editor data.
 */
@Serializable
data class Subcategory(
    @SerializedName("subcategory_id")
    val id: String,
    @SerializedName("subcategory_name")
    val name: String
)
