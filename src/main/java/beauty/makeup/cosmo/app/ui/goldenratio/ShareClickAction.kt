/*
 * Passes the bitmap to be shared straight to the view model's onShareClick.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.graphics.Bitmap

internal class ShareClickAction(
    private val viewModel: GoldenRatioViewModel
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        viewModel.onShareClick(bitmap)
    }
}
