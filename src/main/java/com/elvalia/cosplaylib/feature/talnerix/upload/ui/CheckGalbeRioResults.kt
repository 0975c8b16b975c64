/*
 * Marks a GalbeRio generation as finished. For each generation with the requested correlation ID
 * and non-null context content, the stored cosplay result is flagged successful and the ID is
 * published as a success on resultUrlState.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.galberio.state.GenerationHolder
import com.elvalia.cosplaylib.core.base.network.NetworkResponse

internal suspend fun UploadViewModel.checkGalbeRioResults(
    correlationId: String,
    galbeRioGenerationsList: List<GenerationHolder>
) {

    galbeRioGenerationsList.forEach { generation ->
        if (generation.generation.correlationID == correlationId) {
            if (generation.generation.galbeRioGenerationContext?.content != null) {
                val roomResult =
                    resultRepository.getCosplayResult(generation.generation.correlationID)

                // A null stored result skips only the update; success is still published below.
                roomResult?.run {
                    if (isSuccessful.not()) {
                        isSuccessful = true
                        resultRepository.updateCosplayResult(this)
                    }
                }

                resultUrlState.value = NetworkResponse.Success(correlationId)
            }
        }
    }
}
