/*
 * Pushes the current analysis state into the view model; each run sends whatever value the State
 * holds at that moment.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import androidx.compose.runtime.State
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState

internal class SetAnalysisStateEffect(
    private val viewModel: GoldenRatioViewModel,
    private val analysisState: State<AiTemplateLibImageAnalysisFragmentState>
) {
    fun run() {
        viewModel.setAnalysisState(analysisState.value)
    }
}
