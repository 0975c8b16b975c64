package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import app.generation.GenerationResult
import kotlinx.coroutines.delay
import mapper.toUploadUiModel

/**
 * Maps a generation outcome onto the upload screen states. Idle changes nothing, and Uploading
 * only updates the uploaded image count.
 */
suspend fun UploadViewModel.handleGenerateCosplayResult(
    generationResult: GenerationResult
) {
    when (generationResult) {
        is GenerationResult.Failed -> {
            when (generationResult.error) {
                is GenerateCosplayError.AuthError -> {
                    // Passing through Empty first means a repeated error still changes the state,
                    // and the 500 ms pause gives observers time to see Empty before the error
                    // replaces it.
                    _uploadProcessState.value = UploadProcess.Empty
                    delay(500)
                    _uploadProcessState.value =
                        UploadProcess.AuthError
                }

                is GenerateCosplayError.CountryRestrictionError -> {
                    _uploadProcessState.value = UploadProcess.Empty
                    delay(500)
                    _uploadProcessState.value = UploadProcess.RestrictedCountry
                }

                is GenerateCosplayError.Error -> {
                    _uploadProcessState.value = UploadProcess.Empty
                    delay(500)
                    _uploadProcessState.value = UploadProcess.ProcessConfError
                }

                is GenerateCosplayError.ExcessiveUseError -> {
                    _uploadProcessState.value = UploadProcess.Empty
                    delay(500)
                    _uploadProcessState.value =
                        UploadProcess.DailyLimitExceeded
                }
            }
        }

        GenerationResult.Idle -> Unit
        is GenerationResult.Success -> {
            // Without upload arguments a default UploadBaseArg is stored. A new result starts as
            // not saved to gallery.
            val cosplayResultEntity = CosplayResultEntity(
                correlationId = generationResult.correlationId,
                dateTime = System.currentTimeMillis(),
                isGenerationSuccess = true,
                isSavedToGallery = false,
                cosplayArgs = _uploadArgsState.value ?: UploadBaseArg(),
            )

            // This is set before storing because the stored entity is rebuilt from this UI model.
            _uploadedErrorState.value = cosplayResultEntity.toUploadUiModel()

            // Updates the stored result if it already exists, otherwise saves it.
            resultRepository.findResult(correlationId = generationResult.correlationId)
                ?.let { _uploadedErrorState.value?.let { resultRepository.updateResult(it.toCosplayResultEntity()) } }
                ?: run { _uploadedErrorState.value?.let { resultRepository.saveResult(it.toCosplayResultEntity()) } }

            // Cosplay reports no usage state. The avatar id list holds only the collectionId, or
            // is null when there is none.
            localStore.reportFeatureRequest(
                usageState = null,
                selectedSavedAvatarIds = _uploadArgsState.value?.collectionId?.let { arrayListOf(it) }
            )

            // Finish is signalled only after the result is stored and reported.
            _uploadProcessState.value =
                UploadProcess.ProcessUploadFinish
        }

        is GenerationResult.Uploading -> {
            _progressStateImage.value = generationResult.uploadedImageCount
        }
    }
}
