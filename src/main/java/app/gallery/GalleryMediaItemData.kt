/*
 * Pairs a gallery media item with its optional face detection record.
 */
package app.gallery

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem

data class GalleryMediaItemData(
    val galleryMediaItem: MediaItem,
    val faceDetectionDaoItem: FaceDetectionDaoItem?
)
