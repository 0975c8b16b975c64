/*
 * Defines the closed set of generate failures as Exception subclasses, so each one can be thrown
 * or carried in a Failed result and matched exhaustively.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateAnimateDiffError(message: String?) : Exception(message) {

    /**
     * Also keeps the signed-URL auth error type, so callers can react to the specific auth
     * failure.
     */
    class AuthError(message: String?, val authErrorType: SignedURLError.AuthError.Type) :
        GenerateAnimateDiffError(message)

    class CountryRestrictionError(message: String?) : GenerateAnimateDiffError(message)
    class ExcessiveUseError(message: String?) : GenerateAnimateDiffError(message)
    class Error(message: String?) : GenerateAnimateDiffError(message)
}
