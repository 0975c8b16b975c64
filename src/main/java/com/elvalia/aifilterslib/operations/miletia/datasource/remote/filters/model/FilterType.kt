/*
 * Lists the two filter tiers, which Gson reads from free or pro, and eventName returns the
 * matching lowercase text.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
enum class FilterType {
    @SerializedName("free") Free,
    @SerializedName("pro") Pro;

    val eventName: String
        get() {
            return when (this) {
                Free -> "free"
                Pro -> "pro"
            }
        }
}
