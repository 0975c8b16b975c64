package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import serialization.JsonField
import java.io.Serializable
import java.util.Locale

/**
 * JSON keys bind to the backing fields. Java serialization also writes gender, type, variants and
 * translations, so their runtime types must be Serializable too.
 */
data class V3Filter(
    @field:JsonField("female_icon")
    val femaleIcon: String? = null,

    @field:JsonField("gender")
    val gender: List<Gender>,

    @field:JsonField("id")
    val id: String,

    @field:JsonField("male_icon")
    val maleIcon: String? = null,

    @field:JsonField("name")
    val name: String? = null,

    @field:JsonField("type")
    val type: FilterType,

    @field:JsonField("variants")
    val variants: List<String>,

    @field:JsonField("translations")
    val translations: Map<Locale, String>,

    @field:JsonField("selected_index")
    val selectedIndex: Int = 0
) : Serializable
