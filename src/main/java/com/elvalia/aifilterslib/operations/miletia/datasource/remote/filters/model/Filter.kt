/*
 * Describes one remote filter, with its id, name, tier, supported genders, optional icons and
 * variant strings; Gson reads its fields by the SerializedName keys.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class Filter(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: FilterType,
    @SerializedName("gender")
    val gender: List<Gender>,
    @SerializedName("male_icon")
    val maleIcon: String? = null,
    @SerializedName("female_icon")
    val femaleIcon: String? = null,
    @SerializedName("variants")
    val variants: List<String>,
    @SerializedName("selected_index")
    val selectedIndex: Int = 0
) {
    /**
     * Computed once at construction: variants [a, b] with selectedIndex 1 gives b, while an empty
     * list or an out-of-range index throws.
     */
    val defaultVariant = variants[selectedIndex]
}
