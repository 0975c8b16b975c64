/*
 * Typed failures for a generate request. As `Exception` subclasses they can be thrown, or carried
 * in the `Failed` state.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

/**
 * Being sealed, a `when` over these four subclasses needs no `else` branch.
 */
sealed class GenerateZalreRioError(override val message: String?) : Exception(message) {
    class Error(override val message: String?) : GenerateZalreRioError(message)
    /**
     * Only `AuthError` also keeps a `SignedURLError` auth type, letting callers tell kinds of auth
     * failure apart.
     */
    class AuthError(
        override val message: String?,
        val authErrorType: SignedURLError.AuthError.Type
    ) : GenerateZalreRioError(message)

    class CountryRestrictionError(override val message: String?) :
        GenerateZalreRioError(message)

    class ExcessiveUseError(override val message: String?) :
        GenerateZalreRioError(message)
}
