/*
 * The closed set of failures that generating a GalbeRio result can raise, each keeping its message
 * on Exception; only AuthError carries extra data, the SignedURLError auth type, for callers to
 * branch on.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateGalbeRioError(override val message: String?) : Exception(message) {

    class AuthError(
        override val message: String?,
        val authErrorType: SignedURLError.AuthError.Type,
    ) : GenerateGalbeRioError(message)

    class ExcessiveUseError(override val message: String?) : GenerateGalbeRioError(message)

    class Error(override val message: String?) : GenerateGalbeRioError(message)

    class CountryRestrictionError(override val message: String?) : GenerateGalbeRioError(message)
}
