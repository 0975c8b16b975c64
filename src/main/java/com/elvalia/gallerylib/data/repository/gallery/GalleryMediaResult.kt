/*
 * Pairs a media request with the items loaded for it.
 */
package com.elvalia.gallerylib.data.repository.gallery

import app.gallery.GalleryMediaRequest
import app.gallery.MediaItem

data class GalleryMediaResult(
    val request: GalleryMediaRequest,
    val galleryMediaDataList: List<MediaItem>
)
