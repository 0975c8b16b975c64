/*
 * Detects one specific prepare failure: an auth error whose type is invalid timezone.
 */
package com.elvalia.eraserlib

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError

/**
 * Returns false for any apply error and for any prepare error that is not this auth type.
 */
internal fun EraserErrorState.isInvalidTimezoneError(): Boolean {
    return this is EraserErrorState.PrepareErrorState && error is PrepareEraserError.AuthError && error.authErrorType == SignedURLError.AuthError.Type.INVALID_TIMEZONE
}
