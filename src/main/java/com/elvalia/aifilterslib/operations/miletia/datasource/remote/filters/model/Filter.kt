package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import json.Json

@Serializable
data class Filter(
    @Json("id")
    val id: String,
    @Json("name")
    val name: String,
    @Json("type")
    val type: FilterType,
    @Json("gender")
    val gender: List<Gender>,
    @Json("male_icon")
    val maleIcon: String? = null,
    @Json("female_icon")
    val femaleIcon: String? = null,
    @Json("variants")
    val variants: List<String>,
    @Json("selected_index")
    val selectedIndex: Int = 0
) {
    /**
     * Evaluated at construction, so an empty variants list or an out-of-range selectedIndex makes
     * creating a Filter throw.
     */
    val defaultVariant = variants[selectedIndex]
}
