/*
 * Callback that opens the device's date settings through a context extension, then clears the view
 * model's active dialog.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.openDateSettings

internal class ColorAnalysisExternalAppAction(
    private val context: Context,
    private val viewModel: ColorAnalysisViewModel
) : () -> Unit {
    override fun invoke() {
        context.openDateSettings()
        viewModel.dismissActiveDialog()
    }
}
