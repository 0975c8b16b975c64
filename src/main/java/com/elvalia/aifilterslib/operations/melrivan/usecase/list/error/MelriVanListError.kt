/*
 * Sealed exception family for the list operation; beyond the generic, excessive-use and violence
 * cases it adds country restriction and an auth case that carries the SignedURLError auth type.
 */
package com.elvalia.aifilterslib.operations.melrivan.usecase.list.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class MelriVanListError(override val message: String?) : Exception(message) {
    class Error(override val message: String?) : MelriVanListError(message)
    class ExcessiveUseError(override val message: String?) : MelriVanListError(message)
    class ViolenceError(override val message: String?) : MelriVanListError(message)
    class CountryRestrictionError(override val message: String?) : MelriVanListError(message)
    class AuthError(override val message: String?, val authErrorType: SignedURLError.AuthError.Type) :
        MelriVanListError(message)
}
