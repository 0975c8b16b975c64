/*
 * Callback that starts face-focused image analysis again, if a library view model is given, and
 * then clears the active dialog.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.content.Context
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisViewModel
import com.elvalia.aitemplate.presenter.util.faceanalysis.Focus

internal class StartImageAnalysisAndReset(
    private val imageAnalysisViewModel: AiTemplateLibImageAnalysisViewModel?,
    private val context: Context,
    private val viewModel: ColorAnalysisViewModel
) : () -> Unit {
    override fun invoke() {
        imageAnalysisViewModel?.startImageAnalysis(
            context,
            Focus.FaceFocus
        )
        // Runs even when the image analysis view model is null, so the dialog is cleared either
        // way.
        viewModel.dismissActiveDialog()
    }
}
