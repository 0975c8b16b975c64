/*
 * Exposes the view model's analyseImage as a bound no-argument callback for UI wiring.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

internal fun analyseImageAction(viewModel: AiPhotoEditViewModel): () -> Unit =
    viewModel::analyseImage
