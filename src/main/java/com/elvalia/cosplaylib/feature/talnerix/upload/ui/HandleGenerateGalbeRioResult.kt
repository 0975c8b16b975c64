/*
 * Maps each UploadState from GalbeRio generation onto the UploadViewModel's state holders, in the
 * same way as the cosplay handler. Failures become one of four UploadProcess error states, and
 * Uploading updates the progress count. Success stores a new result entity, publishes it through
 * errorState, upserts it into resultRepository, reports the request with its usage state and ends
 * with ProcessUploadFinish.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import app.galberio.state.UploadState
import kotlinx.coroutines.delay
import uimodel.toUploadUiModel

suspend fun UploadViewModel.handleGenerateGalbeRioResult(
    uploadState: UploadState
) {
    when (uploadState) {
        is UploadState.Failed -> {
            when (uploadState.error) {
                is GenerateGalbeRioError.AuthError -> {
                    // Resetting to Empty and waiting 500 ms before the error value makes a
                    // repeated error a fresh transition for observers that ignore equal values.
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value =
                        UploadProcess.AuthError
                }

                is GenerateGalbeRioError.CountryRestrictionError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.RestrictedCountry
                }

                is GenerateGalbeRioError.Error -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value = UploadProcess.ProcessConfError
                }

                is GenerateGalbeRioError.ExcessiveUseError -> {
                    processState.value = UploadProcess.Empty
                    delay(500)
                    processState.value =
                        UploadProcess.DailyLimitExceeded
                }
            }
        }

        // Idle needs no reaction.
        UploadState.Idle -> Unit
        is UploadState.Success -> {
            val cosplayResultEntity = CosplayResultEntity(
                correlation_id = uploadState.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                isSuccessful = false,
                uploadArgument = uploadArgState.value ?: UploadBaseArg()
            )

            // The upsert below reads the entity back from errorState, so this assignment must come
            // first.
            errorState.value = cosplayResultEntity.toUploadUiModel()

            // Updates the stored result if it already exists, otherwise saves it.
            resultRepository.getCosplayResult(correlationId = uploadState.correlationID)
                ?.let { errorState.value?.let { resultRepository.updateCosplayResult(it.toCosplayResultEntity()) } }
                ?: run { errorState.value?.let { resultRepository.insertCosplayResult(it.toCosplayResultEntity()) } }

            // Unlike the cosplay handler, requestType carries the upload argument's usageState.
            // Both values are null when no upload argument is set.
            featureEventReporter.reportFeatureRequest(
                requestType = uploadArgState.value?.usageState,
                params = uploadArgState.value?.collectionId?.let { arrayListOf(it) }
            )

            processState.value =
                UploadProcess.ProcessUploadFinish
        }

        is UploadState.Uploading -> {
            // Progress is the count of images uploaded so far.
            progressState.value = uploadState.uploadedImageCount
        }
    }
}
