/*
 * Models the eraser reply JSON: a top-level data object echoing the request identifiers plus a
 * message and status code.
 */
package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.model

import com.google.gson.annotations.SerializedName

data class ApplyEraserAPIResult(
    @SerializedName("data")
    val data: Data
) {
    /**
     * Gson fills fields reflectively, so message, though non-null in Kotlin, is null when the key
     * is missing.
     */
    data class Data(
        @SerializedName("app_id")
        val appId: String?,
        @SerializedName("app_platform")
        val appPlatform: String?,
        @SerializedName("correlation_id")
        val correlationId: String?,
        @SerializedName("invoice_token")
        val invoiceToken: String?,
        @SerializedName("operation_type")
        val operationType: String?,
        @SerializedName("image_id")
        val imageId: String?,
        @SerializedName("message")
        val message: String,
        @SerializedName("status_code")
        val statusCode: Int?
    )
}
