/*
 * Holds a filtered photo and an original photo, each a Loadable bitmap, and renders both through
 * BeautyPhoto inside an animated visibility scope.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import beauty.makeup.cosmo.app.ui.components.BeautyPhoto
import state.Loadable

class PhotoContent(
    private val filteredPhoto: Loadable<Bitmap>,
    private val originalPhoto: Loadable<Bitmap>
) {
    @Composable
    fun AnimatedVisibilityScope.showPhotoContent() {
        BeautyPhoto(
            photo = filteredPhoto,
            originalPhoto = originalPhoto
        )
    }
}
