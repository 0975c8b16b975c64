/*
 * Handles face-swap upload states the same way as the cosplay handler: progress states drive the
 * upload dialog, Failed goes to handleGenerateError, and Success stores an upload model built from
 * the subscription and person data before calling insertAndNavigateToHistory. Unlike that handler,
 * it sends no model id or cosplay selections, and any state not matched below is ignored.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.data.cosplay.toUploadUiModel
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

/**
 * Yüz değiştirme (face swap) üretim sonucunu işler.
 * Yükleme ilerlemesini gösterir; başarıda sonucu kaydedip geçmişe geçer, hatada hatayı işler.
 */
internal suspend fun EditPersonViewModel.handleGalbeRioResult(
    result: app.galberio.state.UploadState,
    personDataList: List<app.galberio.GenerateGalbeRioRequest.Person>
) {
    when (result) {
        is app.galberio.state.UploadState.Idle -> {
            uiState.update {
                it.copy(activeDialog = UploadState.UploadingState(0f))
            }
        }

        is app.galberio.state.UploadState.Uploading -> {
            uiState.update {
                // uploadedImageCount is divided as a Float, so 2 of 5 images shows 0.4 in the
                // dialog.
                it.copy(
                    activeDialog = UploadState.UploadingState(
                        result.uploadedImageCount.toFloat() / result.totalImageCount
                    )
                )
            }
        }

        is app.galberio.state.UploadState.Success -> {
            // If no subscription value is emitted, the invoice token and product id stay null.
            val subsData = PayBoxInstance.subscriptionFlow.firstOrNull()

            val peopleDataList = personDataList.map {
                PeopleData(it.gender, it.skinColor, it.inputImageCount)
            }

            // The upload argument gets null for both the model id and the selection list, because
            // this function receives neither.
            uploadModel.value = CosplayResultEntity(
                invoiceToken = subsData?.invoiceToken(),
                correlation_id = result.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                productType = subsData?.productId,
                uploadArgument = buildUploadArgument(
                    subsData?.productId,
                    subsData?.invoiceToken(),
                    null,
                    peopleDataList,
                    null
                ),
                resultUiData = null,
                uploadUrlResponse = null
            ).toUploadUiModel()

            insertAndNavigateToHistory(result)
        }

        is app.galberio.state.UploadState.Failed -> {
            handleGenerateError(result.error)
        }

        // Diğer durumlar yoksayılır.
        else -> {
        }
    }
}
