package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

/**
 * Differs from filterSelectCancelAction, which calls clearSelection instead.
 */
internal fun filterCancelAction(viewModel: AiPhotoEditViewModel): () -> Unit =
    viewModel::onCancelFilterApply
