/*
 * Marks a ZalreRio generation as finished. It uses the stored video result, not the cosplay
 * result, and tests the context's data field. When both match, it flags that result successful and
 * publishes the correlation ID as a success.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import zalrerio.GenerationHolder
import com.elvalia.cosplaylib.core.base.network.NetworkResponse

internal suspend fun UploadViewModel.checkZalreRioResults(
    correlationId: String,
    wellaRiaGenerationsList: List<GenerationHolder>
) {

    wellaRiaGenerationsList.forEach { generation ->
        if (generation.generation.correlationID == correlationId) {
            if (generation.generation.zalreRioGenerationContext?.data != null) {

                val roomResult =
                    resultRepository.getCosplayVideoResult(generation.generation.correlationID)

                roomResult?.run {
                    if (isSuccessful.not()) {
                        isSuccessful = true
                        resultRepository.updateCosplayVideoResult(this)
                    }
                }

                // Success is published whenever the context has data, even if no video result is
                // stored for this ID.
                resultUrlState.value = NetworkResponse.Success(correlationId)
            }
        }
    }
}
