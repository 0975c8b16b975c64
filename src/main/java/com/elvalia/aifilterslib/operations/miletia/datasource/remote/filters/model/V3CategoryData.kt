/*
 * Holds one category's filters, genders, optional icons and per-locale titles, mapped by Gson from
 * snake_case keys.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

/**
 * Java serialization of this class succeeds only if V3Filter, Gender and the title map's values
 * are serializable.
 */
data class V3CategoryData(
    @SerializedName("category_id")
    val categoryId: String,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("female_icon")
    val femaleIcon: String? = null,
    @SerializedName("filters")
    val filters: List<V3Filter>,
    @SerializedName("gender")
    val gender: List<Gender>,
    @SerializedName("male_icon")
    val maleIcon: String? = null,
    @SerializedName("title")
    val title: Map<Locale, String>
) : Serializable
