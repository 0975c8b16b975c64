package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

/**
 * Differs from filterCancelAction, which calls onCancelFilterApply instead.
 */
internal fun filterSelectCancelAction(viewModel: AiPhotoEditViewModel): () -> Unit =
    viewModel::clearSelection
