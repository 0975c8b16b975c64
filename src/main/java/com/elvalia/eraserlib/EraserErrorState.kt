/*
 * Tags an eraser failure with the stage it came from, apply or prepare.
 */
package com.elvalia.eraserlib

import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError

/**
 * Sealed, so a when over it covers both stages.
 */
sealed class EraserErrorState {
    data class ApplyErrorState(val error: ApplyEraserError) : EraserErrorState()
    data class PrepareErrorState(val error: PrepareEraserError) : EraserErrorState()
}
