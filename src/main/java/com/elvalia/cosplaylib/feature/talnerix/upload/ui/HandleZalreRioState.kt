/*
 * Maps GenerateResult emissions of the video generation onto UploadViewModel state, in the same
 * way as the image flow. Idle is ignored and Uploading updates progressState. Success stores and
 * reports a CosplayVideoResultEntity before setting ProcessUploadFinish. Each Failed error goes
 * through Empty for 500 ms before its specific process state. Results go through the video-result
 * methods of resultRepository.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import zalrerio.GenerateResult
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import androidx.core.os.bundleOf
import kotlinx.coroutines.delay
import uimodel.toVideoUploadUiModel

internal suspend fun UploadViewModel.handleZalreRioState(state: GenerateResult) {
    when (state) {
        is GenerateResult.Idle -> {

        }
        is GenerateResult.Uploading -> {
            progressState.value =
                state.uploadedImageCount
        }
        is GenerateResult.Success -> {
            // The record starts as uploaded and not yet successful, timed now; with no upload arg,
            // a default UploadBaseArg is stored.
            val cosplayResultEntity = CosplayVideoResultEntity(
                correlation_id = state.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                isSuccessful = false,
                uploadArgument = uploadArgState.value ?: UploadBaseArg()
            )

            // update shared state
            errorState.value = cosplayResultEntity.toVideoUploadUiModel()
            // The logged correlation id is read back from errorState, which was set on the line
            // above, and logged under the event name uploadResult.
            galbeRioRepository.getEventProvider().logEvent(bundleOf("correlationId" to errorState.value?.correlation_id), "uploadResult")

            // handle database operation: update an existing result, otherwise insert it
            val updated = if (resultRepository.getCosplayVideoResult(state.correlationID) != null) {
                errorState.value?.let {
                    // The entity is rebuilt from the UI model by position, so the argument order
                    // must follow the CosplayVideoResultEntity constructor. generationId comes
                    // from the UI model because none was passed when the record was built.
                    resultRepository.updateCosplayVideoResult(
                        CosplayVideoResultEntity(it.generationId, it.correlation_id, it.startTime, it.isUploaded, it.isSuccessful, it.uploadArgument)
                    )
                }
            } else {
                null
            }
            if (updated == null) {
                errorState.value?.let {
                    resultRepository.insertCosplayVideoResult(
                        CosplayVideoResultEntity(it.generationId, it.correlation_id, it.startTime, it.isUploaded, it.isSuccessful, it.uploadArgument)
                    )
                }
            }
            val featureList = uploadArgState.value?.collectionId?.let {
                arrayListOf(
                    it
                )
            }
            // The report is sent after the database write and before processState signals the
            // finish; featureList is null when there is no collection id.
            featureEventReporter.reportFeatureRequest(null, featureList)
            processState.value = UploadProcess.ProcessUploadFinish
        }
        is GenerateResult.Failed -> {
            when(state.error) {
                is GenerateZalreRioError.Error -> {
                    // Empty is set first and the error follows after 500 ms, so the error state is
                    // always reached from a different value.
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.ProcessConfError
                }
                is GenerateZalreRioError.CountryRestrictionError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.RestrictedCountry
                }
                is GenerateZalreRioError.AuthError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.AuthError
                }

                is GenerateZalreRioError.ExcessiveUseError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.DailyLimitExceeded
                }
            }
        }
    }
}
