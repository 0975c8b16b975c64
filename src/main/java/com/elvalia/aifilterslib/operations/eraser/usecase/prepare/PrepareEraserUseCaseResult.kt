package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import eraser.prepare.model.PrepareEraserReadyContext

/**
 * Result of PrepareEraserUseCase.
 */
sealed class PrepareEraserUseCaseResult {
    /**
     * Means the eraser resources were prepared successfully.
     *
     * @param context The prepared eraser context.
     * @param imageId The id of the prepared image.
     * @param correlationID The correlation id of the request.
     */
    data class Success(
        val context: PrepareEraserReadyContext,
        val imageId: String,
        val correlationID: String,
    ) : PrepareEraserUseCaseResult()

    /**
     * Means we failed to prepare the eraser resources.
     *
     * @param error The error that occurred during the prepare.
     */
    data class Failed(
        val error: PrepareEraserError,
    ) : PrepareEraserUseCaseResult()
}
