/*
 * Eraser preparation outcome: failure wraps a PrepareEraserError, while success pairs the ready
 * context with the image id and a correlation ID.
 */
package app.eraser

import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import eraser.prepare.model.PrepareEraserReadyContext

sealed class PrepareEraserState {
    data class Failed(val error: PrepareEraserError) : PrepareEraserState()
    data class Success(
        val context: PrepareEraserReadyContext,
        val imageId: String,
        val correlationID: String
    ) : PrepareEraserState()
}
