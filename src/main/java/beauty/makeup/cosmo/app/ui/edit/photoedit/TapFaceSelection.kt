/*
 * A tap handler that finds the configured faces whose bounds hold the tap point, keeps the
 * largest, and sends it to the selection callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import com.renvivel.perfectlib.FaceData

/**
 * Both states are read on each tap. Faces of 100x80 and 50x50 both under the tap give 8000 against
 * 2500, so the first is picked. Nothing is sent if no face is hit, the pick is already
 * selectedFace, or the callback is null.
 */
internal suspend fun PointerInputScope.selectFaceOnTap(
    selectedFace: FaceData,
    configuredListOfFace: MutableState<List<ConfiguredFace>>,
    updatedOnFaceSelect: State<((FaceData) -> Unit)?>
) = detectTapGestures { offset ->
    // Among the faces under the tap, pick the one with the largest area
    configuredListOfFace
        .value
        .filter { it.bounds.contains(offset) }
        .maxByOrNull { it.bounds.size.run { width * height } }
        ?.takeIf { it.face != selectedFace }
        ?.let { updatedOnFaceSelect.value?.invoke(it.face) }
}
