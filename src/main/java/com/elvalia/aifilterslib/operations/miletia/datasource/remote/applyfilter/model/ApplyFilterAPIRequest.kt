/*
 * Defines the outgoing request body. The @field:SerializedName annotations make Gson write each
 * property under its snake_case key, for example appId as app_id.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null. Under Gson's default settings, null properties are left out of the JSON
 * instead of being sent as null.
 */
data class ApplyFilterAPIRequest(
    @field:SerializedName("app_id")
    val appId: String?,
    @field:SerializedName("app_platform")
    val appPlatform: String?,
    @field:SerializedName("correlation_id")
    val correlationId: String?,
    @field:SerializedName("invoice_token")
    val invoiceToken: String?,
    @field:SerializedName("operation_type")
    val operationType: String?,
    @field:SerializedName("face_id")
    val faceId: String?,
    @field:SerializedName("filter_id")
    val filterId: String?,
    @field:SerializedName("image_id")
    val imageId: String?,
)
