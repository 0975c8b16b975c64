/*
 * Lists the states a flux generation result can take: Idle with no data, Success with a
 * correlation ID, or Failed wrapping a GenerateFluxError.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError

sealed class GenerateFluxResult {

    object Idle : GenerateFluxResult()

    data class Success(
        val correlationID: String
    ) : GenerateFluxResult()

    data class Failed(val error: GenerateFluxError) : GenerateFluxResult()

}
