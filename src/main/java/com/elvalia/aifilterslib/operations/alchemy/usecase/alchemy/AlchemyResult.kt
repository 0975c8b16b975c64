/*
 * Outcome of an alchemy operation: either Success, which carries the result URL, or Failed, which
 * wraps an AlchemyError.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy

import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError

sealed class AlchemyResult {
    data class Success(
        val resultUrl: String,
    ) : AlchemyResult()

    data class Failed(
        val error: AlchemyError,
    ) : AlchemyResult()
}
