/*
 * Exposes onExcessiveUseDialogUpgrade as a no-argument callback for the excessive-use dialog's
 * upgrade action.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

internal fun excessiveUseDialogUpgradeAction(viewModel: AiPhotoEditViewModel): () -> Unit =
    viewModel::onExcessiveUseDialogUpgrade
