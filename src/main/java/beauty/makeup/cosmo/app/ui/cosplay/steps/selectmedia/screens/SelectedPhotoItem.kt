/*
 * Wraps one selected image and its removal callback so a list can invoke it per item, delegating
 * rendering to selectedPhoto within the LazyItemScope.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import beauty.makeup.cosmo.app.data.media.MediaItem

internal class SelectedPhotoItem(
    private val image: MediaItem.Image,
    private val onRemove: (MediaItem.Image) -> Unit,
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        with(itemScope) {
            selectedPhoto(image, onRemove)
        }
    }

}
