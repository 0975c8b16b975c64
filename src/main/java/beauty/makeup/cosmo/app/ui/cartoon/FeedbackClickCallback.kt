/*
 * Exposes onFeedbackClick as a callback that passes the feedback string through unchanged.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

internal fun feedbackClickCallback(viewModel: AiPhotoEditViewModel): (String) -> Unit =
    viewModel::onFeedbackClick
