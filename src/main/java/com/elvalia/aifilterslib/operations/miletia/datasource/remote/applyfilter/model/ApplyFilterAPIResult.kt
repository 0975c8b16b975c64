/*
 * Models the reply as a wrapper whose data object echoes the request identifiers, plus a message
 * and an optional status code. ApplyFilterRemoteDataSource only checks that the body is non-null
 * and reads none of these fields.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model

import com.google.gson.annotations.SerializedName

data class ApplyFilterAPIResult(
    @field:SerializedName("data")
    val data: Data
) {
    /**
     * Gson fills these properties by reflection. If the JSON lacks message, the field, or data
     * above it, it can still be null at runtime despite its non-null type.
     */
    data class Data(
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
        val imageId:String?,
        @field:SerializedName("message")
        val message: String,
        @field:SerializedName("status_code")
        val statusCode: Int?
    )
}
