/*
 * Callback that only clears the view model's active dialog, with nothing else.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

internal class ColorAnalysisDismissHandler(
    private val viewModel: ColorAnalysisViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissActiveDialog()
    }
}
