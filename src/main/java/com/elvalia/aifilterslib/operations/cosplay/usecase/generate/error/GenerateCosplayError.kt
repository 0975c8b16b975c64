/*
 * Sealed exception hierarchy for failures of cosplay generation. Each subclass carries a message.
 * The auth variant also keeps the signed-URL auth error type, so callers can branch on it.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateCosplayError(override val message: String?) : Exception(message) {

  class Error(override val message: String?) : GenerateCosplayError(message)

  class ExcessiveUseError(override val message: String?) : GenerateCosplayError(message)

  class AuthError(
    override val message: String?,
    val authErrorType: SignedURLError.AuthError.Type
  ) : GenerateCosplayError(message)

  class CountryRestrictionError(override val message: String?) : GenerateCosplayError(message)
}
