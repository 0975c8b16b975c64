package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapper.toUploadUiModel

/**
 * Looks for an image result first, then a video result. State changes only when one is found, and
 * any exception leaves it untouched.
 */
suspend fun UploadViewModel.getEntity(correlationId: String) {
    try{
        withContext(Dispatchers.IO) {
            resultRepository.findResult(correlationId = correlationId)?.let { entity ->
                _uploadedErrorState.value = entity.toUploadUiModel()
                _isProcessingState.value = true
            } ?: run {
                resultRepository.findVideoResult(correlationId = correlationId)?.let { entity ->
                    _uploadedErrorState.value = entity.toUploadUiModel()
                    _isProcessingState.value = true
                }
            }
        }
    }catch (e: Exception){
        // do nothing
    }

}
