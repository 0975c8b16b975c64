/*
 * Defines a sealed Exception hierarchy with four subclasses, each keeping its message, so a `when`
 * over it can cover every case without an else branch.
 */
package com.elvalia.aifilterslib.operations.superres.usacase.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class SuperResError(override val message: String?) : Exception(message) {
    class CountryRestrictionError(override val message: String?) : SuperResError(message)
    class ExcessiveUseError(override val message: String?) : SuperResError(message)
    class Error(override val message: String?) : SuperResError(message)
    /**
     * AuthError also carries a SignedURLError.AuthError.Type so handlers can branch on it.
     */
    class AuthError(override val message: String?, val authErrorType: SignedURLError.AuthError.Type) :
        SuperResError(message)
}
