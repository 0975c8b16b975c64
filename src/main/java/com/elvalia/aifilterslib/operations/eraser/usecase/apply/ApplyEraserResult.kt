/*
 * Outcome of an eraser run: either the resulting image ID with its applied URL, or the use-case
 * error that stopped it.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.apply

import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError

sealed class ApplyEraserResult {
    data class Success(
        val imageId: String,
        val appliedUrl: String
    ) : ApplyEraserResult()

    data class Failed(val error: ApplyEraserError) : ApplyEraserResult()
}
