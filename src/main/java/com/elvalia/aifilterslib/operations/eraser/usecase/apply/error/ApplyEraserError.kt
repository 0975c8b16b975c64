/*
 * Sealed exception hierarchy for eraser apply failures, letting callers tell excessive-use errors
 * apart from generic ones by subtype.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.apply.error

sealed class ApplyEraserError(
    override val message: String?,
) : Exception(message) {
    class ExcessiveUseError(
        override val message: String?,
    ) : ApplyEraserError(message)

    class Error(
        override val message: String?,
    ) : ApplyEraserError(message)
}
