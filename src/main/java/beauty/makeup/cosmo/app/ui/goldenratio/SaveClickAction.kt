/*
 * Forwards a save click to the view model's onSaveClick.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

internal class SaveClickAction(
    private val viewModel: GoldenRatioViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onSaveClick()
    }
}
