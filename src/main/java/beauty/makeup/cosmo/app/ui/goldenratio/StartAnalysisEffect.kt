/*
 * Starts image analysis with the face portrait focus and, unlike StartAnalysisAction, leaves any
 * dialog untouched.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.content.Context
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import com.elvalia.aitemplate.presenter.util.faceanalysis.Focus

internal class StartAnalysisEffect(
    private val analysisViewModel: AiTemplateLibImageAnalysisViewModel?,
    private val context: Context
) {
    fun run() {
        // A null analysis view model makes this a no-op.
        analysisViewModel?.startImageAnalysis(context, Focus.FacePortrait)
    }
}
