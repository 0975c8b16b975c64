/*
 * Shows a photo on which the user picks one face. The bitmap and the face list go to PhotoLayout,
 * and the chosen FaceData comes back through onFaceSelect.
 */
package beauty.makeup.cosmo.app.ui.components

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.ui.edit.photoedit.PhotoLayout
import beauty.makeup.cosmo.app.utils.ScreenLogger
import com.renvivel.perfectlib.FaceData
import loadstate.Loaded

@Composable
fun FaceAreaSelection(
    imageBitmap: Bitmap,
    faceListData: List<FaceData>?,
    onFaceSelect: (FaceData) -> Unit,
    modifier: Modifier = Modifier
) {

    // Keyed on Unit, so the screen view is logged once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) { ScreenLogger.instance.logScreenView("FaceSelectorVC") }
    Box(
        modifier = modifier
    ) {
        // The same bitmap is given as both the source and the edited image, already wrapped as
        // Loaded, and a null face list becomes an empty list.
        PhotoLayout(
            isProgressOverlayVisible = false,
            onClickScreen = {},
            sourceImageState = Loaded(imageBitmap),
            editedImageState = Loaded(imageBitmap),
            isImageVisibleOnEditingMode = false,
            faceDataList = faceListData ?: emptyList(),
            onSecondFingerScrollingChanged = null,
            modifier = Modifier.align(Alignment.Center),
            onFaceSelect = onFaceSelect
        )

        // This surface lies over the photo at the bottom, full width, in the theme surface colour
        // at 80 percent opacity.
        Surface(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            color = MaterialTheme.colors.surface.copy(alpha = 0.8f),
        ) {
        }
    }
}
