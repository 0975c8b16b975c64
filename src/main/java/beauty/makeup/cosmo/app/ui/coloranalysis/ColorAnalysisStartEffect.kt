/*
 * Effect that starts face-focused image analysis on the library view model with the given context.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.content.Context
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import com.elvalia.aitemplate.presenter.util.faceanalysis.Focus

internal class ColorAnalysisStartEffect(
    private val imageAnalysisViewModel: AiTemplateLibImageAnalysisViewModel?,
    private val context: Context
) {
    fun run() {
        // When no image analysis view model is given, run does nothing.
        imageAnalysisViewModel?.startImageAnalysis(
            context,
            Focus.FaceFocus
        )
    }
}
