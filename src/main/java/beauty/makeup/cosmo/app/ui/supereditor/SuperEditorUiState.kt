/*
 * Immutable snapshot of the super editor screen: processing state, the original and sampled image,
 * detected faces, the applied and reverted module stacks, and screen flags. The values in the body
 * are computed once per instance, so each copy() recomputes them from its own fields.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.graphics.Matrix
import android.net.Uri
import beauty.makeup.cosmo.app.data.photoprocess.AppliedModule
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterProgressState
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState.ProcessState
import beauty.makeup.cosmo.app.ui.supereditor.data.SelectableFace
import androidx.compose.ui.unit.IntSize
import java.io.File

data class SuperEditorUiState(
    val isUserPro: Boolean = false,
    val editState: ProcessState = AiFilterProgressState.Preparing,
    val originalImage: Uri? = null,
    val sampledImage: File? = null,
    val sampledImageSize: IntSize? = null,
    val selectedFaceId: String? = null,
    val faceList: List<SelectableFace>? = null,
    val appliedModules: List<AppliedModule> = listOf(),
    val revertedModules: List<AppliedModule> = listOf(),
    val undoRedoTooltip: UndoRedoTooltip? = null,
    val matrix: Matrix? = null,
    val showInitFailDialog: Boolean = false,
    val isNetWorkConnected: Boolean = true,
    val menuItems: SeMenuItems? = null,
) {
    /**
     * Shows the newest applied module's image; with no module applied, it falls back to the
     * sampled file's absolute path, and it is null when that file is also missing.
     */
    val imagePath: String? = appliedModules.lastOrNull()?.imageUrl ?: sampledImage?.absolutePath
    /**
     * Matches on the index string, so a selectedFaceId of "1" picks the face with index 1; null
     * when there is no list or no match.
     */
    val selectedFace: SelectableFace? = faceList?.find { it.indexText == selectedFaceId }
    /**
     * False for a null list or a single face; true only from two faces up.
     */
    val hasMultipleFaces = faceList != null && faceList.size > 1
}
