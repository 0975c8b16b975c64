/*
 * Forwards each transform Matrix to the view model's onMatrixChange.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import android.graphics.Matrix
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

internal fun matrixChangeCallback(viewModel: AiPhotoEditViewModel): (Matrix) -> Unit =
    viewModel::onMatrixChange
