/*
 * A sealed exception type with three subclasses, each carrying an optional message, so a when over
 * it can cover every case exhaustively.
 */
package com.elvalia.aifilterslib.operations.melrivan.datasource.remote.applyeffect

sealed class ApplyMelriVanAPIError(override val message: String?) : Exception(message) {

    class Error(override val message: String?) : ApplyMelriVanAPIError(message)

    class ViolationError(override val message: String?) : ApplyMelriVanAPIError(message)

    class ExcessiveUseError(override val message: String?) : ApplyMelriVanAPIError(message)
}
