/*
 * Effect that copies the current image analysis state into the color analysis view model.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.runtime.State
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState

internal class ColorAnalysisSetAnalysisStateEffect(
    private val viewModel: ColorAnalysisViewModel,
    private val analysisState: State<AiTemplateLibImageAnalysisFragmentState>
) {
    fun run() {
        // The State is read once per run, so the view model gets only the value at call time.
        val value = analysisState.value
        viewModel.setAnalysisState(value)
    }
}
