package com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.model

import zc.b_2

/**
 * Built positionally from ApplyFilterRemoteDataSourceRequest, so reordering these same-typed
 * fields would silently swap values.
 */
data class ApplyFilterAPIRequest(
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
    val imageId: String?,
)
