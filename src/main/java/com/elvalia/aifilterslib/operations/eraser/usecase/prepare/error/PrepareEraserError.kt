package com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

/**
 * Errors that can occur during Eraser Prepare process.
 */
sealed class PrepareEraserError(
    override val message: String?,
) : Exception(message) {

    /**
     * Means the operation is restricted in the user's country.
     */
    class CountryRestrictionError(
        override val message: String?,
    ) : PrepareEraserError(message)

    /**
     * Means a generic error occurred during the Eraser prepare process.
     */
    class Error(
        override val message: String?,
    ) : PrepareEraserError(message)

    /**
     * Means we can't authorize the Eraser process.
     */
    class AuthError(
        override val message: String?,
        val authErrorType: SignedURLError.AuthError.Type,
    ) : PrepareEraserError(message)

    /**
     * Means we have an excessive use of the application.
     */
    class ExcessiveUseError(
        override val message: String?,
    ) : PrepareEraserError(message)
}
