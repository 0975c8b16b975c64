package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.model

import zc.b_2

/**
 * Every field is nullable, so a request may be built with any of them left null.
 */
data class ApplyEraserAPIRequest(
    @b_2("app_id")
    val appId: String?,
    @b_2("app_platform")
    val appPlatform: String?,
    @b_2("correlation_id")
    val correlationId: String?,
    @b_2("image_id")
    val imageId: String?,
    @b_2("invoice_token")
    val invoiceToken: String?,
    @b_2("operation_type")
    val operationType: String?,
    @b_2("type")
    val type: String?,
    @b_2("mask")
    val mask: String?,
)
