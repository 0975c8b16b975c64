/*
 * Describes one paged gallery query: media type, page index, page count and folder selection.
 */
package app.gallery

import com.elvalia.gallerylib.data.common.model.GalleryMediaType

data class GalleryMediaRequest(
    val galleryMediaType: GalleryMediaType,
    val pageIndex: Int,
    val pageCount: Int,
    val folderConfig: FolderSelection
)
