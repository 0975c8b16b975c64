/*
 * Writes the UI state's current selected-face value into the given mutable state, overwriting its
 * previous contents.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState

import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditUiState
import com.renvivel.perfectlib.FaceData

internal suspend inline fun updateSelectedFace(
    uiState: PhotoEditUiState,
    selectedFace: MutableState<FaceData?>
) {
    selectedFace.value = uiState.selectedFace.value
}
