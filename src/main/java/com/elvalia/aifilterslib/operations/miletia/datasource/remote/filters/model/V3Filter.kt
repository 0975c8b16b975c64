/*
 * Holds one filter entry read from a remote JSON response, with optional per-gender icons, a type,
 * variant strings, per-locale names and a selected index; Gson fills the backing fields by the
 * annotated JSON keys.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

data class V3Filter(
    @field:SerializedName("female_icon")
    val femaleIcon: String? = null,

    @field:SerializedName("gender")
    val gender: List<Gender>,

    @field:SerializedName("id")
    val id: String,

    @field:SerializedName("male_icon")
    val maleIcon: String? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("type")
    val type: FilterType,

    @field:SerializedName("variants")
    val variants: List<String>,

    @field:SerializedName("translations")
    val translations: Map<Locale, String>,

    @field:SerializedName("selected_index")
    val selectedIndex: Int = 0
) : Serializable
