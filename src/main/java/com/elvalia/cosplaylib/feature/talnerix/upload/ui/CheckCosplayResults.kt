/*
 * Marks a cosplay generation as finished: for each listed generation whose correlation ID matches
 * and whose context holds content, it sets the stored result's success flag and publishes that ID
 * as a success on resultUrlState.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.generation.GenerationWrapper
import com.elvalia.cosplaylib.core.base.network.NetworkResponse

internal suspend fun UploadViewModel.checkCosplayResults(
    correlationId: String,
    cosplayGenerationsList: List<GenerationWrapper>
) {

    cosplayGenerationsList.forEach { generation ->
        if (generation.generation.correlationID == correlationId) {
            if (generation.generation.cosplayGenerationContext?.content != null) {

                val roomResult =
                    resultRepository.getCosplayResult(generation.generation.correlationID)

                roomResult?.run {
                    // The result is written back only when the flag actually changes, so repeated
                    // checks for the same ID cause no extra updates.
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
