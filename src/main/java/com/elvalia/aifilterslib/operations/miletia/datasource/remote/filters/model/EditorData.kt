package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import zc.b_2

/**
 * Neither field has a default, so decoding fails when either key is missing.
 */
@Serializable
data class EditorData(
    @b_2("super_categories")
    val superCategories: List<SuperCategory>,
    @b_2("url_prefix")
    val urlPrefix: String
)
