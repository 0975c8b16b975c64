package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import wellaria.GenerateWellaRiaRequest
import app.wellaria.WellaRiaState
import beauty.makeup.cosmo.app.data.cosplay.toUploadUiModel
import com.elvalia.payboxlib.PayBoxInstance
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun EditPersonViewModel.handleWellaRiaState(
    state: WellaRiaState,
    personDataList: List<GenerateWellaRiaRequest.Person>,
    cosplay: List<GalbeRioSelectionLocal>
) {
    when (state) {
        // Idle shows the uploading dialog with progress reset to zero.
        WellaRiaState.Idle -> {
            uiState.update {
                it.copy(
                    activeDialog = UploadState.UploadingState(
                        uploadingProgress = 0.0f
                    )
                )
            }
        }

        is WellaRiaState.Uploading -> {
            // Fraction of images uploaded; for example, 3 of 4 gives 0.75. A zero totalImageCount
            // gives NaN or Infinity instead of throwing.
            val progress =
                state.uploadedImageCount.toFloat() / state.totalImageCount.toFloat()
            uiState.update { state ->
                state.copy(
                    activeDialog = UploadState.UploadingState(
                        uploadingProgress = progress
                    )
                )
            }
        }

        is WellaRiaState.Success -> {
            // A null purchase leaves resultUrl, generateId, distinctId and token null.
            val purchase = PayBoxInstance.c().first()
            val peopleDataList = personDataList.map {
                PeopleData(
                    gender = it.gender,
                    skinColor = it.skinColor,
                    inputPhotoCount = it.inputImageCount
                )
            }

            // creationTime is the moment success arrives, in epoch milliseconds.
            val entity = CosplayResultEntity(
                resultUrl = purchase?.a(),
                correlationId = state.correlationId,
                creationTime = System.currentTimeMillis(),
                isApiUpload = true,
                generateId = purchase?.b(),
                uploadArguments = buildUploadArgument(
                    distinctId = purchase?.b(),
                    token = purchase?.a(),
                    modelInfo = null,
                    peopleData = peopleDataList,
                    cosplay = cosplay,
                ),
            )

            // uploadModel is set before insertAndNavigateToHistory runs.
            uploadModel.value = entity.toUploadUiModel()

            insertAndNavigateToHistory(state)
        }

        is WellaRiaState.Failed -> {
            handleGenerateError(state.error)
        }
    }
}
