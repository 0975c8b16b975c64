/*
 * Represents the outcome of a generate call as one of three cases: success with a correlation ID,
 * failure with a typed error, or empty.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generate

import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error.GenerateAnimateDiffError

sealed class GenerateAnimateDiffResult {
    data class Success(
        val correlationID: String
    ) : GenerateAnimateDiffResult()

    data class Failed(
        val error: GenerateAnimateDiffError,
    ) : GenerateAnimateDiffResult()

    object Empty : GenerateAnimateDiffResult()
}
