package com.elvalia.aifilterslib.operations.flux.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

/**
 * Represents errors that can occur during flux image generation operations.
 *
 * This sealed class provides a comprehensive set of error types for handling
 * various failure scenarios in the flux generation pipeline, from authentication
 * issues to service-specific errors.
 */
sealed class GenerateFluxError(
    open override val message: String?,
) : Exception(message) {
    
    /**
     * Represents authentication errors during signed URL requests.
     *
     * @property authErrorType The specific type of authentication error encountered
     */
    class AuthError(
        override val message: String?,
        val authErrorType: SignedURLError.AuthError.Type,
    ) : GenerateFluxError(message)
    
    /**
     * General error indicating a failure in the flux generation process.
     * This is a catch-all for errors not specifically categorized.
     */
    class Error(
        override val message: String?,
    ) : GenerateFluxError(message)
    
    /**
     * Error indicating geographic restrictions on flux generation service.
     */
    class CountryRestrictionError(
        override val message: String?,
    ) : GenerateFluxError(message)
    
    /**
     * Error indicating the user has exceeded their usage limits.
     */
    class ExcessiveUseError(
        override val message: String?,
    ) : GenerateFluxError(message)
}
