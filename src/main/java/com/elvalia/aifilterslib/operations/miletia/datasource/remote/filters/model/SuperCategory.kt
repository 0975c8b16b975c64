/*
 * A top-level category that groups subcategories and genders, read from snake_case JSON keys.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Only Gson uses the SerializedName keys; kotlinx.serialization uses the property names.
 */
@Serializable
data class SuperCategory(
    @SerializedName("super_category_id")
    val id: String,
    @SerializedName("super_category_name")
    val name: String,
    @SerializedName("gender")
    val gender: List<Gender>,
    @SerializedName("subcategories")
    val subcategories: List<Subcategory>
)
