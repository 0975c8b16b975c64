package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

/**
 * Meant for screen resume. It pairs with openDateSettingsAction, which sets the flag.
 */
internal fun resumeCallback(viewModel: AiPhotoEditViewModel): () -> Unit = {
    // Re-run the analysis once if a return from settings is pending.
    if (viewModel.waitingForSettingsReturn) {
        viewModel.analyseImage()
        viewModel.waitingForSettingsReturn = false
    }
}
