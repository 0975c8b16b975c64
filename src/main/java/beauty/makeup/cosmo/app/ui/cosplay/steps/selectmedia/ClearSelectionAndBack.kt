/*
 * Clears the view model's selection, then calls the back callback, packaged as one no-argument
 * function.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

internal class ClearSelectionAndBack(
    private val viewModel: SelectMediaViewModel,
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearSelection()
        onBackClick()
    }
}
