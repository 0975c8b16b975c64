/*
 * Maps each GenerationResult from cosplay generation onto the UploadViewModel's state holders.
 * Failures become one of four UploadProcess error states, and Uploading updates the progress
 * count. Success builds a result entity, publishes it through errorState, upserts it into
 * resultRepository, reports the request and ends with ProcessUploadFinish. It suspends, and each
 * failure branch takes at least 500 ms.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import app.generation.GenerationResult
import kotlinx.coroutines.delay
import uimodel.toUploadUiModel

suspend fun UploadViewModel.handleGenerateCosplayResult(
    generationResult: GenerationResult
) {
    when (generationResult) {
        is GenerationResult.Failed -> {
            when (generationResult.error) {
                is GenerateCosplayError.AuthError -> {
                    // Each failure branch first resets processState to Empty and waits 500 ms
                    // before setting the error value, so the same error arriving twice still shows
                    // as a new transition to observers that skip equal values.
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value =
                        UploadProcess.AuthError
                }

                is GenerateCosplayError.CountryRestrictionError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.RestrictedCountry
                }

                is GenerateCosplayError.Error -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.ProcessConfError
                }

                is GenerateCosplayError.ExcessiveUseError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value =
                        UploadProcess.DailyLimitExceeded
                }
            }
        }

        // Idle carries nothing to show, so no state changes.
        GenerationResult.Idle -> Unit
        is GenerationResult.Success -> {
            // Without upload arguments a default UploadBaseArg is stored. A new result starts as
            // uploaded and not yet successful.
            val cosplayResultEntity = CosplayResultEntity(
                correlation_id = generationResult.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                isSuccessful = false,
                uploadArgument = uploadArgState.value ?: UploadBaseArg(),
            )

            // The UI model goes into errorState even on success, and the upsert below reads the
            // entity back from errorState rather than using cosplayResultEntity directly.
            errorState.value = cosplayResultEntity.toUploadUiModel()

            // Updates the stored result if it already exists, otherwise saves it.
            resultRepository.getCosplayResult(correlationId = generationResult.correlationID)
                ?.let { errorState.value?.let { resultRepository.updateCosplayResult(it.toCosplayResultEntity()) } }
                ?: run { errorState.value?.let { resultRepository.insertCosplayResult(it.toCosplayResultEntity()) } }

            // No request type is reported here; a present collection id is sent as a one-item
            // list, otherwise params is null.
            featureEventReporter.reportFeatureRequest(
                requestType = null,
                params = uploadArgState.value?.collectionId?.let { arrayListOf(it) }
            )

            processState.value =
                UploadProcess.ProcessUploadFinish
        }

        is GenerationResult.Uploading -> {
            // Holds the number of images uploaded so far, as reported by the Uploading state.
            progressState.value = generationResult.uploadedImageCount
        }
    }
}
