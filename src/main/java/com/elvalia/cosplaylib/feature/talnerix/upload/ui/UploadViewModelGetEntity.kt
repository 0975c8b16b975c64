/*
 * Restores a stored result for a correlation id into errorState, checking image results first and
 * video results only when none is found. isProcessingState is set only on a hit. Both reads run on
 * Dispatchers.IO, and any exception ends the lookup silently.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uimodel.toUploadUiModel
import uimodel.toVideoUploadUiModel

suspend fun UploadViewModel.getEntity(correlationId: String?) {
    try{
        withContext(Dispatchers.IO) {
            resultRepository.getCosplayResult(correlationId = correlationId)?.let { entity ->
                errorState.value = entity.toUploadUiModel()
                isProcessingState.value = true
            } ?: run {
                resultRepository.getCosplayVideoResult(correlationId = correlationId)?.let { entity ->
                    errorState.value = entity.toVideoUploadUiModel()
                    isProcessingState.value = true
                }
            }
        }
    }catch (e: Exception){
        // do nothing
    }

}
