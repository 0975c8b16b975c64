/*
 * Pairs a GalleryMediaRequest with the media items loaded for it.
 */
package gallery.data

import app.gallery.GalleryMediaRequest
import app.gallery.MediaItem

data class GalleryMediaDataSourceResult(
    val request: GalleryMediaRequest,
    val galleryMediaDataList: List<MediaItem>
)
