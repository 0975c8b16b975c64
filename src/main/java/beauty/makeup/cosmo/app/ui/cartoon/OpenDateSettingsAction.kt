/*
 * Opens the device date settings and sets waitingForSettingsReturn, the flag resumeCallback checks
 * to re-run the analysis once.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import android.content.Context
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel
import beauty.makeup.cosmo.app.utils.ext.openDateSettings

internal fun openDateSettingsAction(
    context: Context,
    viewModel: AiPhotoEditViewModel
): () -> Unit = {
    context.openDateSettings()
    viewModel.waitingForSettingsReturn = true
}
