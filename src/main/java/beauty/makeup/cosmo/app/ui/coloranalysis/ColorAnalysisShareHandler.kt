/*
 * Share callback that forwards a bitmap and an optional integer to the view model.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.graphics.Bitmap

internal class ColorAnalysisShareHandler(
    private val viewModel: ColorAnalysisViewModel
) : (Bitmap, Int?) -> Unit {
    override fun invoke(
        bitmap: Bitmap,
        integer: Int?
    ) {
        // The view model takes the integer first and the bitmap second.
        viewModel.onShareClick(integer, bitmap)
    }
}
