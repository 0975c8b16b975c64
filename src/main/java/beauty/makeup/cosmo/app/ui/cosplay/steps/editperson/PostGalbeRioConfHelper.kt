/*
 * Runs the inner generation step on the IO dispatcher and turns any Exception it throws into a
 * logged error and the could-not-upload dialog. This includes the IllegalStateException thrown
 * there when neither photos nor a model id exist.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.core.ErrorLogger
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun EditPersonViewModel.postGalbeRioConfHelper(
    invoiceToken: String,
    cosplay: List<GalbeRioSelectionLocal>?,
    modelId: String?,
    gender: String?,
) {
    try {
        withContext(ioDispatcher) {
            postGalbeRioConfHelperInner(
                invoiceToken = invoiceToken,
                cosplay = cosplay,
                modelId = modelId,
                gender = gender,
            )
        }
    } catch (e: Exception) {
        ErrorLogger.logThrowable(e)
        uiState.update { it.copy(activeDialog = UploadState.CouldNotUploadError.INSTANCE) }
    }
}
