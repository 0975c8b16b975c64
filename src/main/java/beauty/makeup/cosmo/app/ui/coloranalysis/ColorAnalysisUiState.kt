package beauty.makeup.cosmo.app.ui.coloranalysis

import android.net.Uri
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import java.io.File
import x0.r_2

/**
 * Snapshot of the color analysis screen. The image, size, result and type fields are nullable, so
 * readers must handle any of them being absent.
 */
data class ColorAnalysisUiState(
    val isUserPro: Boolean,
    val analysisState: AiTemplateLibImageAnalysisFragmentState,
    val originalImage: Uri?,
    val sampledImage: File?,
    val faceImage: File?,
    val sampledImageSize: r_2?,
    val resultData: AiTemplateResultData?,
    val activeDialog: AnalysisState,
    val colorAnalysisType: String?,
    val hasShownPaywall: Boolean
) {

}
