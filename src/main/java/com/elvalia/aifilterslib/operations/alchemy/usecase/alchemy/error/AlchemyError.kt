package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

/**
 * Every variant extends Exception, so it can be thrown or carried inside AlchemyResult.Failed. The
 * nullable message becomes the Exception message. AuthError also keeps the SignedURLError auth
 * type.
 */
sealed class AlchemyError(
    override val message: String?,
) : Exception(message) {
    /**
     * A wrapper that represents a generic error.
     * @param message The error message.
     */
    class Error(override val message: String?) : AlchemyError(message)

    /**
     * A wrapper that represents an authentication error.
     * @param message The error message.
     * @param authErrorType The authentication error type.
     */
    class AuthError(
        override val message: String?,
        val authErrorType: SignedURLError.AuthError.Type,
    ) : AlchemyError(message)

    /**
     * The operation is not available in the user's country.
     */
    class CountryRestrictionError(override val message: String?) : AlchemyError(message)

    /**
     * The user has exceeded the allowed usage.
     */
    class ExcessiveUseError(override val message: String?) : AlchemyError(message)
}
