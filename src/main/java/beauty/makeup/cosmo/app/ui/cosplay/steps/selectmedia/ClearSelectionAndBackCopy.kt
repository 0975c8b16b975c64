/*
 * Wraps selection clearing and the back callback into one function; clearing always runs before
 * the callback.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

private class ClearSelectionAndBackCopy(
    private val viewModel: SelectMediaViewModel,
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearSelection()
        onBackClick()
    }
}
