package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.model

import zc.b_2

/**
 * Fields are nested under data, declared non-null.
 */
data class ApplyEraserAPIResult(
    @b_2("data")
    val data: Data
) {
    /**
     * Only message is non-null; statusCode and the other fields may be null.
     */
    data class Data(
        @b_2("app_id")
        val appId: String?,
        @b_2("app_platform")
        val appPlatform: String?,
        @b_2("correlation_id")
        val correlationId: String?,
        @b_2("invoice_token")
        val invoiceToken: String?,
        @b_2("operation_type")
        val operationType: String?,
        @b_2("image_id")
        val imageId: String?,
        @b_2("message")
        val message: String,
        @b_2("status_code")
        val statusCode: Int?
    )
}
