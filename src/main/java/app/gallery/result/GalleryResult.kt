package app.gallery.result

import com.elvalia.gallerylib.ui.GalleryFragmentResult

/**
 * Only Success carries a selection; Idle, Loading and Cancelled carry no data.
 */
sealed class GalleryResult {

    object Idle : GalleryResult()

    object Loading : GalleryResult()

    object Cancelled : GalleryResult()

    data class Success(val result: GalleryFragmentResult.Selected) : GalleryResult()
}
