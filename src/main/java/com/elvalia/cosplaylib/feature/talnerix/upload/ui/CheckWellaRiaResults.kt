/*
 * Marks a WellaRia generation as finished. When a listed generation matches the correlation ID and
 * its context has content, the stored cosplay result is flagged successful if needed, and the ID
 * is published as a success on resultUrlState.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.wellaria.GenerationHolder
import com.elvalia.cosplaylib.core.base.network.NetworkResponse

internal suspend fun UploadViewModel.checkWellaRiaResults(
    correlationId: String,
    wellaRiaGenerationsList: List<GenerationHolder>
) {

    wellaRiaGenerationsList.forEach { generation ->
        if (generation.generation.correlationID == correlationId) {
            if (generation.generation.wellaRiaGenerationContext?.content != null) {

                val roomResult =
                    resultRepository.getCosplayResult(generation.generation.correlationID)

                // Persisting only when isSuccessful is false keeps repeated checks from rewriting
                // an already finished result.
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
