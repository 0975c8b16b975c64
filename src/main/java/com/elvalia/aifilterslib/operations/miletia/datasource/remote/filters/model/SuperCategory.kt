package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import zc.b

/**
 * No property has a default, so every listed key must be present when deserializing.
 */
@Serializable
internal data class SuperCategory(
    @b("super_category_id")
    val id: String,
    @b("super_category_name")
    val name: String,
    @b("gender")
    val gender: List<Gender>,
    @b("subcategories")
    val subcategories: List<Subcategory>
)
