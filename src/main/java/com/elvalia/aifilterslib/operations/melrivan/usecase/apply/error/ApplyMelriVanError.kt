/*
 * Sealed exception family for the apply step: a generic failure plus excessive-use and violence
 * cases, each carrying an optional message.
 */
package com.elvalia.aifilterslib.operations.melrivan.usecase.apply.error

sealed class ApplyMelriVanError(override val message: String?) : Exception(message) {
    class Error(override val message: String?) : ApplyMelriVanError(message)
    class ExcessiveUseError(override val message: String?) : ApplyMelriVanError(message)
    class ViolenceError(override val message: String?) : ApplyMelriVanError(message)
}
