package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import app.galberio.state.UploadState
import kotlinx.coroutines.delay
import mapper.toUploadUiModel

/**
 * Face-swap counterpart of the cosplay handler. Idle changes nothing, and Uploading only updates
 * the uploaded image count.
 */
suspend fun UploadViewModel.handleGenerateGalbeRioResult(
    uploadState: UploadState
) {
    when (uploadState) {
        is UploadState.Failed -> {
            when (uploadState.error) {
                is GenerateGalbeRioError.AuthError -> {
                    // Passing through Empty first means a repeated error still changes the state,
                    // and the 500 ms pause lets observers see Empty before the error replaces it.
                    _uploadProcessState.value = UploadProcess.Empty
                    delay(500)
                    _uploadProcessState.value =
                        UploadProcess.AuthError
                }

                is GenerateGalbeRioError.CountryRestrictionError -> {
                    _uploadProcessState.value = UploadProcess.Empty
                    delay(500)
                    _uploadProcessState.value = UploadProcess.RestrictedCountry
                }

                is GenerateGalbeRioError.Error -> {
                    _uploadProcessState.value = UploadProcess.Empty
                    delay(500)
                    _uploadProcessState.value = UploadProcess.ProcessConfError
                }

                is GenerateGalbeRioError.ExcessiveUseError -> {
                    _uploadProcessState.value = UploadProcess.Empty
                    delay(500)
                    _uploadProcessState.value =
                        UploadProcess.DailyLimitExceeded
                }
            }
        }

        UploadState.Idle -> Unit
        is UploadState.Success -> {
            // Missing upload arguments fall back to a default UploadBaseArg. The id here comes
            // from correlationID.
            val cosplayResultEntity = CosplayResultEntity(
                correlationId = uploadState.correlationID,
                dateTime = System.currentTimeMillis(),
                isGenerationSuccess = true,
                isSavedToGallery = false,
                cosplayArgs = _uploadArgsState.value ?: UploadBaseArg()
            )

            // This is set before storing because the stored entity is rebuilt from this UI model.
            _uploadedErrorState.value = cosplayResultEntity.toUploadUiModel()

            // Updates the stored result if it already exists, otherwise saves it.
            resultRepository.findResult(correlationId = uploadState.correlationID)
                ?.let { _uploadedErrorState.value?.let { resultRepository.updateResult(it.toCosplayResultEntity()) } }
                ?: run { _uploadedErrorState.value?.let { resultRepository.saveResult(it.toCosplayResultEntity()) } }

            // Unlike cosplay, the usage state is taken from the upload arguments. The avatar id
            // list holds only the collectionId, or is null.
            localStore.reportFeatureRequest(
                usageState = _uploadArgsState.value?.usageState,
                selectedSavedAvatarIds = _uploadArgsState.value?.collectionId?.let { arrayListOf(it) }
            )

            // Finish is signalled only after the result is stored and reported.
            _uploadProcessState.value =
                UploadProcess.ProcessUploadFinish
        }

        is UploadState.Uploading -> {
            _progressStateImage.value = uploadState.uploadedImageCount
        }
    }
}
