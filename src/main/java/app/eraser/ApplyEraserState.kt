/*
 * Eraser apply outcome: failure carrying an error, or success with image id and applied URL.
 */
package app.eraser

import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError

sealed class ApplyEraserState {
    data class Failed(val error: ApplyEraserError) : ApplyEraserState()
    data class Success(val imageId: String, val appliedUrl: String) : ApplyEraserState()
}
