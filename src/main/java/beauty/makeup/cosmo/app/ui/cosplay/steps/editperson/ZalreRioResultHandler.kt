/*
 * Handles AI mix video generation states like the other edit-person result handlers. On Success,
 * however, it builds an AiVideoResultEntity directly, filling its upload argument from uiState's
 * deep link, current user selections and chosen photos, and then copies that entity field by field
 * into an UploadUiModel. Idle and Uploading set the dialog's progress, Failed is handed to
 * handleGenerateError, and insertAndNavigateToHistory runs only after uploadModel is set.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.data.cosplay.UploadUiModel
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.toSelectedPictures
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.talnerix.common.data.model.common.UploadAiVideoArgument
import cosplay.ai.talnerix.common.data.model.common.toUploadArgBase
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

/**
 * AI Mix Video üretim sonucunu işler.
 * Yükleme ilerlemesini gösterir; başarıda sonucu kaydedip geçmişe geçer, hatada hatayı işler.
 */
internal suspend fun EditPersonViewModel.handleZalreRioResult(
    result: zalrerio.GenerateResult,
    personDataList: List<app.ai.mixvideo.GenerateZalreRioRequest.Person>,
    cosplay: List<GalbeRioSelectionLocal>
) {
    when (result) {
        is zalrerio.GenerateResult.Idle -> {
            uiState.update {
                it.copy(activeDialog = UploadState.UploadingState(0f))
            }
        }

        is zalrerio.GenerateResult.Uploading -> {
            // The count is divided as a Float to give a fraction from 0 to 1; for example, 1 of 3
            // images gives about 0.33.
            uiState.update {
                it.copy(
                    activeDialog = UploadState.UploadingState(
                        result.uploadedImageCount.toFloat() / result.totalImageCount
                    )
                )
            }
        }

        is zalrerio.GenerateResult.Success -> {

            // Suspends for the first subscription value. A null result leaves the token and
            // product id null in both the entity and its upload argument.
            val subsData = PayBoxInstance.subscriptionFlow.firstOrNull()

            // This builds one PeopleData per requested person, in order. In the argument below,
            // gender and skin colour are left null when the deep link path is "wellaRia". A missing
            // deep link is treated like any other path.
            val peopleDataList = personDataList.map {
                PeopleData(it.gender, it.skinColor, it.inputImageCount)
            }

            // AI Mix Video sonucunu kaydet
            val entity = AiVideoResultEntity(
                invoiceToken = subsData?.invoiceToken(),
                correlation_id = result.correlationID,
                startTime = System.currentTimeMillis(),
                isUploaded = true,
                productType = subsData?.productId,
                uploadArgument = UploadAiVideoArgument(
                    productType = subsData?.productId,
                    invoiceToken = subsData?.invoiceToken(),
                    route = uiState.value.deepLink?.path,
                    collection_id = uiState.value.deepLink?.collection,
                    genderType = if (uiState.value.deepLink?.path != "wellaRia") uiState.value.currentUserSelections.gender?.eventName else null,
                    skinType = if (uiState.value.deepLink?.path != "wellaRia") uiState.value.currentUserSelections.skinType?.id else null,
                    galbeRioSelections = cosplay,
                    galbeRioCollection = getGalbeRioCollection(
                        uiState.value.deepLink?.path,
                        uiState.value.deepLink?.collection
                    ),
                    modelId = null,
                    version = uiState.value.deepLink?.version,
                    imageListMulti = when (uiState.value.editingMode) {
                        // Photos come from the single or multiple selections, while gender and
                        // skin type above are read from currentUserSelections. In single mode the
                        // one selection set is wrapped in a list, so both modes feed the same
                        // mapping.
                        EditingMode.Single -> listOf(uiState.value.singleUserSelections)
                        EditingMode.Multiple -> uiState.value.multiplePersonSelections
                    }.mapNotNull {
                        // mapNotNull drops selections with no selected photos or with null photos,
                        // so two people where only one has photos give a one-entry list.
                        it.selectedPhotos?.photos?.toSelectedPictures()
                    }.toList(),
                    peopleList = peopleDataList
                ),
                zalreRioGenerationResultData = null,
                uploadUrlResponse = null
            )
            // UploadUiModel is built by position. purchaseId comes from the entity, uploadArgument
            // is converted with toUploadArgBase, and the eighth slot is null. The generation
            // result data and upload URL response, both null when the entity was built, pass
            // through unchanged.
            uploadModel.value = UploadUiModel(
                entity.purchaseId,
                entity.invoiceToken,
                entity.correlation_id,
                entity.startTime,
                entity.isUploaded,
                entity.productType,
                entity.uploadArgument.toUploadArgBase(),
                null,
                entity.zalreRioGenerationResultData,
                entity.uploadUrlResponse
            )

            insertAndNavigateToHistory(result)
        }

        is zalrerio.GenerateResult.Failed -> {
            handleGenerateError(result.error)
        }
    }
}
