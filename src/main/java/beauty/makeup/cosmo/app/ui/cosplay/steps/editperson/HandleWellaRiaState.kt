/*
 * Turns each upload state into UI changes: the progress shown in the uploading dialog, a saved
 * result on success, or error handling on failure. On success it builds a result entity from the
 * current purchase and the request's people, exposes it through uploadModel, then hands off to
 * insertAndNavigateToHistory.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import wellaria.GenerateWellaRiaRequest
import app.wellaria.WellaRiaState
import beauty.makeup.cosmo.app.data.cosplay.toUploadUiModel
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

internal suspend fun EditPersonViewModel.handleWellaRiaState(
    state: WellaRiaState,
    personDataList: List<GenerateWellaRiaRequest.Person>,
    cosplay: List<GalbeRioSelectionLocal>
) {
    when (state) {
        // Idle shows the uploading dialog with empty progress.
        WellaRiaState.Idle -> {
            uiState.update {
                it.copy(
                    activeDialog = UploadState.UploadingState(
                        0.0f
                    )
                )
            }
        }

        is WellaRiaState.Uploading -> {
            // Progress is a fraction from 0 to 1, for example 3 of 4 images uploaded gives 0.75.
            val progress =
                state.uploadedImageCount.toFloat() / state.totalImageCount.toFloat()
            // The lambda's state is the UI state and shadows the WellaRiaState parameter; progress
            // was computed before it.
            uiState.update { state ->
                state.copy(
                    activeDialog = UploadState.UploadingState(
                        progress
                    )
                )
            }
        }

        is WellaRiaState.Success -> {
            // A missing purchase leaves the invoice token and product type null in the entity and
            // in the upload argument.
            val purchase = PayBoxInstance.subscriptionFlow.firstOrNull()
            // Each person keeps only gender, skin colour and input image count.
            val peopleDataList = personDataList.map {
                PeopleData(
                    gender = it.gender,
                    skin_color = it.skinColor,
                    input_image_count = it.inputImageCount
                )
            }

            // The entity is marked uploaded and timed from now, keeps the correlation ID from the
            // success state, and has no result data or upload URL response yet.
            val entity = CosplayResultEntity(
                invoiceToken = purchase?.invoiceToken(),
                correlation_id = state.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                productType = purchase?.productId,
                uploadArgument = buildUploadArgument(
                    purchase?.productId,
                    purchase?.invoiceToken(),
                    null,
                    peopleDataList,
                    cosplay,
                ),
                resultUiData = null,
                uploadUrlResponse = null,
            )

            // uploadModel is set before insertAndNavigateToHistory runs.
            uploadModel.value = entity.toUploadUiModel()

            insertAndNavigateToHistory(state)
        }

        is WellaRiaState.Failed -> {
            // The failure's error goes to handleGenerateError.
            handleGenerateError(state.error)
        }
    }
}
