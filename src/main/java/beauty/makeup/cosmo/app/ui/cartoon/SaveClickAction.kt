/*
 * Exposes onSaveClick as a no-argument callback for the save action.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

internal fun saveClickAction(viewModel: AiPhotoEditViewModel): () -> Unit =
    viewModel::onSaveClick
