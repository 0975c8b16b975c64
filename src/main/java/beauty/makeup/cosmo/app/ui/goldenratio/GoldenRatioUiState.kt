/*
 * Holds one snapshot of the golden-ratio screen: processing progress, the selected face, the
 * original, sampled and face images, the score, the open dialog, paywall and toast status.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.net.Uri
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.supereditor.data.SelectableFace
import java.io.File
import androidx.compose.ui.unit.IntSize

/**
 * Every property is a read-only val, so changes are made with copy(), and equals compares each
 * field.
 */
data class GoldenRatioUiState(
    val isUserPro: Boolean,
    val state: AiPhotoEditUiState.ProcessState,
    val faceAlignmentData: SelectableFace?,
    val originalImage: Uri?,
    val sampledImage: File?,
    val sampledImageSize: IntSize?,
    val activeDialog: GoldenRatioResult,
    val hasShownPaywall: Boolean,
    val goldenRatioScore: Float,
    val faceImage: File?,
    val filteredFaceImage: String?,
    val activeToastState: SaveState
)
