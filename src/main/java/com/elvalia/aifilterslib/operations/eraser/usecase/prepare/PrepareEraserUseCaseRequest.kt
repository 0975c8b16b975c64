/*
 * Immutable input for the eraser prepare step; invoiceToken may be null and stateName defaults to
 * READY_TO_MASK unless overridden.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import java.io.File

data class PrepareEraserUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String,
    val invoiceToken: String?,
    val stateName: String = "READY_TO_MASK",
    val fileKey: String,
    val file: File,
)
