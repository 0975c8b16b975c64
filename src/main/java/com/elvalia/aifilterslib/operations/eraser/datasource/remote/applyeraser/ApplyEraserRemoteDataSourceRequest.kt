package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser

/**
 * Apply eraser request.
 *
 * @property appId Application id.
 * @property appPlatform Application platform.
 * @property correlationId Correlation id.
 * @property invoiceToken Invoice token.
 * @property operationType Operation type.
 * @property imageId Image id.
 * @property type Eraser type.
 * @property mask Mask.
 * */
data class ApplyEraserRemoteDataSourceRequest(
    val appId: String?,
    val appPlatform: String?,
    val correlationId: String?,
    val invoiceToken: String?,
    val operationType: String?,
    val imageId: String?,
    val type: String?,
    val mask: String?
)
