/*
 * Requests a face score update, but only for pro users and only when the face alignment data
 * carries face data.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import androidx.compose.runtime.State

internal class FaceScoreEffect(
    private val viewModel: GoldenRatioViewModel,
    private val uiState: State<GoldenRatioUiState>
) {
    fun run() {
        if (!uiState.value.isUserPro) return
        val face = uiState.value.faceAlignmentData?.faceData ?: return
        viewModel.updateFaceScore(face)
    }
}
