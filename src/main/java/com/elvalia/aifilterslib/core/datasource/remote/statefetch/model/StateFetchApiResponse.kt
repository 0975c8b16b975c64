/*
 * Models a state-fetch response that carries a payload, an error or neither, since both default to
 * null. The payload's context type T is chosen by the caller and sits beside process state and
 * signed URLs.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch.model

import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Serializable
data class StateFetchApiResponse<T>(
    val data: Data<T>? = null,
    val error: Error? = null,
) {
    /**
     * Gson maps the snake_case keys through SerializedName. Only process is required; signedUrls
     * and context stay null when absent.
     */
    @Serializable
    data class Data<T>(
        @SerializedName("process") val process: Process,
        @SerializedName("signed_urls") val signedUrls: List<String>? = null,
        @SerializedName("context") val context: T? = null,
    ) {
        @Serializable
        data class Process(
            @SerializedName("state") val state: String,
            @SerializedName("sub_state") val subState: String,
            @SerializedName("app_id") val appId: String? = null,
            @SerializedName("operation_type") val operationType: String? = null,
            @SerializedName("delete_time") val deleteTime: Double? = null,
            @SerializedName("producer") val producer: String? = null,
            @SerializedName("correlation_id") val correlationId: String? = null,
            @SerializedName("app_platform") val appPlatform: String? = null,
        )
    }

    /**
     * An error object present without key or message does not fit this class, because neither
     * field has a default.
     */
    @Serializable
    data class Error(
        val key: String,
        val message: String,
    )
}
