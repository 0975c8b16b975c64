/*
 * Carries the outcome of applying the effect: Success holds the effect URL and image ID, and
 * Failed holds an ApplyMelriVanError.
 */
package com.elvalia.aifilterslib.operations.melrivan.usecase.apply

import com.elvalia.aifilterslib.operations.melrivan.usecase.apply.error.ApplyMelriVanError

sealed class ApplyMelriVanResult {
    data class Success(
        val appliedEffectUrl: String,
        val imageId: String
    ) : ApplyMelriVanResult()

    data class Failed(
        val error: ApplyMelriVanError
    ) : ApplyMelriVanResult()
}
