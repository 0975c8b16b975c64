/*
 * Describes the JSON body of an eraser request, mapping each snake_case key to a Kotlin property
 * through Gson's SerializedName annotations.
 */
package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so any value may be left unset when building a request.
 */
data class ApplyEraserAPIRequest(
    @SerializedName("app_id")
    val appId: String?,
    @SerializedName("app_platform")
    val appPlatform: String?,
    @SerializedName("correlation_id")
    val correlationId: String?,
    @SerializedName("image_id")
    val imageId: String?,
    @SerializedName("invoice_token")
    val invoiceToken: String?,
    @SerializedName("operation_type")
    val operationType: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("mask")
    val mask: String?,
)
