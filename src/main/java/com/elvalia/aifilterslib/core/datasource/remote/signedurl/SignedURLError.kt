/*
 * Defines the failure kinds the signed-URL data source returns, as exceptions carrying a message
 * and a status code; the auth case also carries a subtype and the parsed error payload.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse

sealed class SignedURLError(override val message: String, open val code: Int) : Exception(message) {

    data class AuthError(
        override val message: String,
        override val code: Int,
        val type: Type,
        val errorPayload: SignedURLErrorResponse.Error?
    ) : SignedURLError(message, code) {
        /**
         * Set from the backend error key on a 400 response; a missing or unrecognised key gives
         * UNKNOWN_AUTH.
         */
        enum class Type {
            UNKNOWN_AUTH,
            INVALID_APP_ID,
            INVALID_TIMEZONE
        }
    }

    data class UploadCountryRestrictionError(
        override val message: String,
        override val code: Int
    ) : SignedURLError(message, code)

    class UnknownError(
        override val message: String,
        override val code: Int
    ) : SignedURLError(message, code)

    class ExcessiveUseException(
        override val message: String,
        override val code: Int
    ) : SignedURLError(message, code)
}
