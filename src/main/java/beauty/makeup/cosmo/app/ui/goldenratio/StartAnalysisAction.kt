/*
 * Starts face portrait image analysis and then dismisses the active dialog.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.content.Context
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import com.elvalia.aitemplate.presenter.util.faceanalysis.Focus

internal class StartAnalysisAction(
    private val analysisViewModel: AiTemplateLibImageAnalysisViewModel?,
    private val context: Context,
    private val viewModel: GoldenRatioViewModel
) : () -> Unit {
    override fun invoke() {
        // With no analysis view model nothing starts, but the dialog below is still dismissed.
        analysisViewModel?.startImageAnalysis(context, Focus.FacePortrait)
        viewModel.dismissActiveDialog()
    }
}
