package com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

/**
 * Enhancement error for use case.
 * */
sealed class EnhancementError(override val message: String?) : Exception(message) {

    /**
     * Error result.
     * @param message Message of error.
     * */
    class Error(override val message: String?) : EnhancementError(message)

    /**
     * Excessive use error.
     * @param message Message of error.
     * */
    class ExcessiveUseError(override val message: String?) : EnhancementError(message)

    /**
     * Country Restriction error.
     * @param message Message of error.
     * */
    class CountryRestrictionError(override val message: String?) : EnhancementError(message)

    /**
     * Auth error.
     * @param message Message of error.
     * @property authErrorType Authentication error type.
     * */
    class AuthError(override val message: String?, val authErrorType: SignedURLError.AuthError.Type) :
        EnhancementError(message)
}
