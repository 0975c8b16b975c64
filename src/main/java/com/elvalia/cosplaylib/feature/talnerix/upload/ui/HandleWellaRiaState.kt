/*
 * Turns each WellaRiaState emission into UploadViewModel state. Uploading feeds progressState.
 * Success builds a result record, publishes it through errorState, logs it, writes it to
 * resultRepository and reports the feature request; only then does it set processState to
 * ProcessUploadFinish. Failed resets processState to Empty and, after 500 ms, sets the state that
 * matches the error. uploadArgState supplies the upload argument and the collection id.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.wellaria.WellaRiaState
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import androidx.core.os.bundleOf
import kotlinx.coroutines.delay
import uimodel.toUploadUiModel

/**
 * Maps generation state onto the progress and process states. Any WellaRiaState other than Uploading,
 * Success or Failed is ignored.
 */
internal suspend fun UploadViewModel.handleWellaRiaState(state: WellaRiaState) {
    when (state) {
        is WellaRiaState.Uploading -> {
            progressState.value = state.uploadedImageCount
        }
        is WellaRiaState.Success -> {
            // The record starts as uploaded but not yet successful, stamped with the current time;
            // a missing upload arg becomes a default UploadBaseArg.
            val cosplayResultEntity = CosplayResultEntity(
                correlation_id = state.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                isSuccessful = false,
                uploadArgument = uploadArgState.value ?: UploadBaseArg()
            )
            // update shared state
            errorState.value = cosplayResultEntity.toUploadUiModel()
            galbeRioRepository.getEventProvider().logEvent(bundleOf("correlationId" to errorState.value?.correlation_id), "uploadResult")
            // handle database operation: update an existing result, otherwise insert it
            val updated = if (resultRepository.getCosplayResult(state.correlationID) != null) {
                errorState.value?.let {
                    resultRepository.updateCosplayResult(it.toCosplayResultEntity())
                }
            } else {
                null
            }
            if (updated == null) {
                errorState.value?.let {
                    resultRepository.insertCosplayResult(it.toCosplayResultEntity())
                }
            }

            // A one-element list holding the collection id, or null when there is no upload arg or
            // no collection id.
            val featureList = uploadArgState.value?.collectionId?.let {
                arrayListOf(
                    it
                )
            }
            featureEventReporter.reportFeatureRequest(null, featureList)
            processState.value = UploadProcess.ProcessUploadFinish
        }
        is WellaRiaState.Failed -> {
            // An error type without a branch here leaves processState unchanged.
            when(state.error) {
                is GenerateWellaRiaError.Error -> {
                    // Passing through Empty with a 500 ms pause gives observers a change even when
                    // the previous failure left the same error state showing.
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.ProcessConfError
                }
                is GenerateWellaRiaError.CountryRestrictionError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.RestrictedCountry
                }
                is GenerateWellaRiaError.AuthError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.AuthError
                }

                is GenerateWellaRiaError.ExcessiveUseError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.DailyLimitExceeded
                }
            }
        }
        else -> {}
    }
}
