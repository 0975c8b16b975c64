/*
 * Click handler that only dismisses the view model's active dialog.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

internal class DismissDialogAction(private val viewModel: GoldenRatioViewModel) : () -> Unit {
    override fun invoke() = viewModel.dismissActiveDialog()
}
