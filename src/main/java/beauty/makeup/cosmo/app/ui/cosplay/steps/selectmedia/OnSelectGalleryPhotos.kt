/*
 * Selects each picked Uri in order via selectImage, id being its numeric last path segment or -1;
 * an empty list does nothing.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import android.net.Uri
import beauty.makeup.cosmo.app.data.media.MediaItem

internal class OnSelectGalleryPhotos(
    private val viewModel: SelectMediaViewModel,
) : (List<Uri>) -> Unit {
    override fun invoke(uriList: List<Uri>) {
        uriList.forEach { uri ->
            viewModel.selectImage(
                MediaItem.Image(uri.lastPathSegment?.toLongOrNull() ?: -1L, uri),
            )
        }
    }
}
