/*
 * Mirrors uiState's selected face into selectedFace, storing the result of getOrNull as is, null
 * included.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState
import com.renvivel.perfectlib.FaceData

fun updateSelectedFace(uiState: PhotoEditUiState, selectedFace: MutableState<FaceData?>) {
    selectedFace.value = uiState.selectedFace.getOrNull()
}
