/*
 * Converts the selected photos into files and passes them to generateByMode, according to the
 * editing mode. Single mode sends a one-element list of file lists. If there are no photos, it can
 * fall back to a model id. Multiple mode converts each person's photos, and a person whose
 * conversion fails drops out of the list. Conversion failures are passed to reportError rather
 * than thrown. Any other result type is ignored.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import app.result.Failure
import app.result.Success

internal suspend fun EditPersonViewModel.postGalbeRioConfHelperInner(
    invoiceToken: String,
    cosplay: List<GalbeRioSelectionLocal>?,
    modelId: String?,
    gender: String?,
) {
    when (uiState.value.editingMode) {
        EditingMode.Single -> {
            val photos = uiState.value.singleUserSelections.selectedPhotos?.photos
            if (photos != null) {
                // On Failure nothing is generated in single mode. Only the error is reported.
                when (val result = imageProcessor.convertImagesToFiles(photos)) {
                    is Success -> generateByMode(
                        invoiceToken,
                        listOf(result.value),
                        cosplay,
                        modelId,
                        gender,
                    )

                    is Failure -> reportError("Failed to load image: ${result.error}")
                    else -> Unit
                }
            } else {
                if (modelId != null) {
                    // listOf(emptyList()) keeps the one-element shape that single mode uses, but
                    // with no files, so generation relies on modelId.
                    generateByMode(
                        invoiceToken = invoiceToken,
                        images = listOf(emptyList()),
                        selections = cosplay,
                        modelId = modelId,
                        defaultGender = gender,
                    )
                } else {
                    // The exception is thrown to the outer helper.
                    throw IllegalStateException("photos and modelId cannot be null at the same time")
                }
            }
        }

        EditingMode.Multiple -> {
            // mapNotNull skips people whose conversion failed. For example, with two people and
            // one failure, images holds one list.
            val imageFiles = uiState.value.multiplePersonSelections.mapNotNull { userSelection ->
                when (val result = imageProcessor.convertImagesToFiles(userSelection.selectedPhotos?.photos!!)) {
                    is Success -> result.value
                    is Failure -> {
                        reportError("Failed to load image: ${result.error}")
                        null
                    }
                    else -> null
                }
            }
            // Generation runs even if every conversion failed, in which case images is empty.
            generateByMode(
                invoiceToken = invoiceToken,
                images = imageFiles,
                selections = cosplay,
                modelId = modelId,
                defaultGender = gender,
            )
        }
    }
}
