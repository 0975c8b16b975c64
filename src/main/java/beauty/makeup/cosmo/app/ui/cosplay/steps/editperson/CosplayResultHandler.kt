/*
 * Turns each cosplay generation state into view-model changes. Idle and Uploading set the upload
 * dialog's progress in uiState, and Failed is passed to handleGenerateError. Success reads the
 * current subscription, builds a CosplayResultEntity with an upload argument, converts it with
 * toUploadUiModel into uploadModel, and then calls insertAndNavigateToHistory.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.data.cosplay.toUploadUiModel
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

/**
 * Cosplay üretim sonucunu işler.
 * Yükleme ilerlemesini gösterir; başarıda sonucu kaydedip geçmişe geçer, hatada hatayı işler.
 */
internal suspend fun EditPersonViewModel.handleCosplayResult(
    result: app.generation.GenerationResult,
    personDataList: List<app.galberio.GenerateGalbeRioRequest.Person>,
    cosplay: List<GalbeRioSelectionLocal>,
    modelId: String?
) {
    when (result) {
        is app.generation.GenerationResult.Idle -> {
            uiState.update {
                // Idle shows the dialog at progress 0 before any image has been counted.
                it.copy(activeDialog = UploadState.UploadingState(0f))
            }
        }

        is app.generation.GenerationResult.Uploading -> {
            uiState.update {
                // Progress is a fraction, not a percentage. Converting to Float first keeps
                // integer division from truncating, so 3 of 4 images gives 0.75 rather than 0.
                it.copy(
                    activeDialog = UploadState.UploadingState(
                        result.uploadedImageCount.toFloat() / result.totalImageCount
                    )
                )
            }
        }

        is app.generation.GenerationResult.Success -> {
            // firstOrNull suspends until the subscription flow emits once. If the flow completes
            // without a value, subsData is null, so the invoice token and product id below are
            // null too.
            val subsData = PayBoxInstance.subscriptionFlow.firstOrNull()

            val peopleDataList = personDataList.map {
                PeopleData(it.gender, it.skinColor, it.inputImageCount)
            }

            uploadModel.value = CosplayResultEntity(
                invoiceToken = subsData?.invoiceToken(),
                correlation_id = result.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                productType = subsData?.productId,
                uploadArgument = buildUploadArgument(
                    subsData?.productId,
                    subsData?.invoiceToken(),
                    modelId,
                    peopleDataList,
                    cosplay
                ),
                resultUiData = null,
                uploadUrlResponse = null
            ).toUploadUiModel()

            // Runs only after uploadModel has been assigned above.
            insertAndNavigateToHistory(result)
        }

        is app.generation.GenerationResult.Failed -> {
            handleGenerateError(result.error)
        }
    }
}
