/*
 * Models generation failures as a sealed Exception hierarchy, so callers can match every case
 * exhaustively in a when and still throw or log them.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateWellaRiaError(
    override val message: String?
) : Exception(message) {

    class CountryRestrictionError(
        override val message: String?
    ) : GenerateWellaRiaError(message)

    class ExcessiveUseError(
        override val message: String?
    ) : GenerateWellaRiaError(message)

    /**
     * Keeps the signed-URL auth error type so callers can react to the exact auth failure.
     */
    class AuthError(
        override val message: String?,
        val authErrorType: SignedURLError.AuthError.Type
    ) : GenerateWellaRiaError(message)

    class Error(
        override val message: String?
    ) : GenerateWellaRiaError(message)
}
