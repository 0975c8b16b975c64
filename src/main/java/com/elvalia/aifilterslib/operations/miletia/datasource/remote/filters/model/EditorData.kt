/*
 * Top-level v4 editor payload: super categories plus a URL prefix, with Gson mapping the
 * snake_case JSON keys.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class EditorData(
    @SerializedName("super_categories")
    val superCategories: List<SuperCategory>,
    @SerializedName("url_prefix")
    val urlPrefix: String
)
