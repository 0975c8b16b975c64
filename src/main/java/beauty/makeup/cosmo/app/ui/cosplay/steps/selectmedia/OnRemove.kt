/*
 * Drops one image from the selection by copying the list and storing a new SelectedPhotos.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import beauty.makeup.cosmo.app.data.media.MediaItem
import kotlinx.coroutines.flow.update

internal class OnRemove(
    private val viewModel: SelectMediaViewModel,
) : (MediaItem.Image) -> Unit {
    override fun invoke(image: MediaItem.Image) {
        val newSelectedPhotoList = viewModel.uiState.value.selectedPhotos.photos.toMutableList().apply {
            // Only the first equal entry goes; an absent image changes nothing.
            remove(image)
        }
        viewModel.uiState.update {
            it.copy(selectedPhotos = SelectedPhotos(newSelectedPhotoList))
        }
    }
}
