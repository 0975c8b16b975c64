/*
 * Selects a captured photo by Uri; its id is the numeric last path segment, else -1.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import android.net.Uri
import beauty.makeup.cosmo.app.data.media.MediaItem

internal class OnPhotoTake(
    private val viewModel: SelectMediaViewModel,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        viewModel.selectImage(
            MediaItem.Image(uri.lastPathSegment?.toLongOrNull() ?: -1L, uri),
        )
    }
}
