/*
 * Calls openDateSettings on the context, then dismisses the view model's active dialog, in that
 * order.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.openDateSettings

internal class OpenDateSettingsAction(
    private val context: Context,
    private val viewModel: GoldenRatioViewModel
) : () -> Unit {
    override fun invoke() {
        context.openDateSettings()
        viewModel.dismissActiveDialog()
    }
}
