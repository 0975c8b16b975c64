package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import json.Json

@Serializable
enum class FilterType {
    @Json("free") Free,
    @Json("pro") Pro;

    /**
     * Lowercase names matching the serialized values, independent of the constant names.
     */
    val eventName: String
        get() {
            return when (this) {
                Free -> "free"
                Pro -> "pro"
            }
        }
}
