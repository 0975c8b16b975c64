/*
 * Dismiss callback that clears the view model's active dialog, then runs the dismiss lambda
 * currently held in the State.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.runtime.State

internal class ColorAnalysisDismissAction(
    private val viewModel: ColorAnalysisViewModel,
    private val currentOnDismissClick: State<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissActiveDialog()
        currentOnDismissClick.value.invoke()
    }
}
