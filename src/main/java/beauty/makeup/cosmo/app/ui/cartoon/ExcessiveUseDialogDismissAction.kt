/*
 * Exposes onExcessiveUseDialogDismiss as a no-argument callback for dismissing the excessive-use
 * dialog.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

internal fun excessiveUseDialogDismissAction(viewModel: AiPhotoEditViewModel): () -> Unit =
    viewModel::onExcessiveUseDialogDismiss
