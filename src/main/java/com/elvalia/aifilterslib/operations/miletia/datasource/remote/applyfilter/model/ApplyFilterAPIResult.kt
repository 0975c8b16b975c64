package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model

import zc.b_2

/**
 * ApplyFilterRemoteDataSource checks only whether this body is present and reads none of its
 * fields.
 */
data class ApplyFilterAPIResult(
    @field:b_2("data")
    val data: Data
) {
    /**
     * Repeats the request's fields under the same keys, plus message and status_code. Unlike the
     * other fields, message is declared non-nullable.
     */
    data class Data(
        @field:b_2("app_id")
        val appId: String?,
        @field:b_2("app_platform")
        val appPlatform: String?,
        @field:b_2("correlation_id")
        val correlationId: String?,
        @field:b_2("invoice_token")
        val invoiceToken: String?,
        @field:b_2("operation_type")
        val operationType: String?,
        @field:b_2("face_id")
        val faceId: String?,
        @field:b_2("filter_id")
        val filterId: String?,
        @field:b_2("image_id")
        val imageId:String?,
        @field:b_2("message")
        val message: String,
        @field:b_2("status_code")
        val statusCode: Int?
    )
}
