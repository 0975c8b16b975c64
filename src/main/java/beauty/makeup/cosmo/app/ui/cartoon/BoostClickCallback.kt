/*
 * Wraps the view model's onBoostClick as a bound no-argument callback.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

internal fun boostClickCallback(viewModel: AiPhotoEditViewModel): () -> Unit =
    viewModel::onBoostClick
