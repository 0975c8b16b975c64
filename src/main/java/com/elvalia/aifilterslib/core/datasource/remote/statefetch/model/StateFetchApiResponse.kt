package com.elvalia.aifilterslib.core.datasource.remote.statefetch.model

import kotlinx.serialization.Serializable
import json.Json

/**
 * Both data and error default to null, so a body with neither still decodes.
 */
@Serializable
internal data class StateFetchApiResponse<T>(
    val data: Data<T>? = null,
    val error: Error? = null,
) {
    /**
     * Process has no default, so Data without it fails to decode; absent signed URLs or context
     * stay null.
     */
    @Serializable
    internal data class Data<T>(
        @Json("process") val process: Process,
        @Json("signed_urls") val signedUrls: List<String>? = null,
        @Json("context") val context: T? = null,
    ) {
        /**
         * Only state and subState are required here.
         */
        @Serializable
        internal data class Process(
            @Json("state") val state: String,
            @Json("sub_state") val subState: String,
            @Json("app_id") val appId: String? = null,
            @Json("operation_type") val operationType: String? = null,
            @Json("delete_time") val deleteTime: Double? = null,
            @Json("producer") val producer: String? = null,
            @Json("correlation_id") val correlationId: String? = null,
            @Json("app_platform") val appPlatform: String? = null,
        )
    }

    @Serializable
    internal data class Error(
        val key: String,
        val message: String,
    )
}
