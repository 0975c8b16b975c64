/*
 * A closed set of exception types for the filters flow, so a when over the subclasses can be
 * exhaustive; each subclass passes its message up to Exception.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse

sealed class FiltersError(override val message: String?) : Exception(message) {

    class CountryRestrictionError(override val message: String?) : FiltersError(message)

    class NoFaceFoundError(override val message: String?) : FiltersError(message)

    class ViolenceError(override val message: String?) : FiltersError(message)

    /**
     * Unlike the other cases, this one also carries a numeric code, an auth error type and an
     * optional error payload, all typed by the signed URL layer.
     */
    class AuthError(
        override val message: String?,
        val code: Int,
        val authErrorType: SignedURLError.AuthError.Type,
        val errorPayload: SignedURLErrorResponse.Error?
    ) : FiltersError(message)

    class Error(override val message: String?) : FiltersError(message)

    class ExcessiveUseError(override val message: String?) : FiltersError(message)
}
