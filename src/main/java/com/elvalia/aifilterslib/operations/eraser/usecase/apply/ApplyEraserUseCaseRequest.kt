/*
 * Caller inputs for one eraser run; the mask file is read and Base64-encoded when the request is
 * sent.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.apply

import java.io.File

data class ApplyEraserUseCaseRequest(
    val appId: String,
    val appPlatform: String,
    val invoiceToken: String?,
    val operationType: String,
    val stateName: String,
    val imageId: String,
    val type: String?,
    val maskFile: File
)
