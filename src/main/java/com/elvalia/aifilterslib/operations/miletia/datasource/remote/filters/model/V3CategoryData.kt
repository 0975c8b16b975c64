package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import zc.b
import java.io.Serializable
import java.util.Locale

/**
 * This implements java.io.Serializable, so the V3Filter and Gender elements must also be
 * java-serializable for writing to succeed.
 */
data class V3CategoryData(
    @b("category_id")
    val categoryId: String,
    @b("category_name")
    val categoryName: String? = null,
    @b("female_icon")
    val femaleIcon: String? = null,
    @b("filters")
    val filters: List<V3Filter>,
    @b("gender")
    val gender: List<Gender>,
    @b("male_icon")
    val maleIcon: String? = null,
    @b("title")
    val title: Map<Locale, String>
) : Serializable
