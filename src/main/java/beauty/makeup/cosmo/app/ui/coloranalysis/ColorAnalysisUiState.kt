/*
 * Immutable snapshot of the color analysis screen, combining the analysis progress, the chosen and
 * derived images, any result and dialog, plus account and paywall flags.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.net.Uri
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import java.io.File
import androidx.compose.ui.unit.IntSize

/**
 * Only isUserPro, analysisState, activeDialog and hasShownPaywall must be supplied; every image,
 * size, result and type field defaults to null.
 */
data class ColorAnalysisUiState(
    val isUserPro: Boolean,
    val analysisState: AiTemplateLibImageAnalysisFragmentState,
    val originalImage: Uri? = null,
    val sampledImage: File? = null,
    val faceImage: File? = null,
    val sampledImageSize: IntSize? = null,
    val resultData: AiTemplateResultData? = null,
    val activeDialog: AnalysisState,
    val colorAnalysisType: String? = null,
    val hasShownPaywall: Boolean
) {

}
