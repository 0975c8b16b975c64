/*
 * Wraps the media item whose faces are to be detected.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import app.gallery.MediaItem

data class FaceDetectionRequest(
    val mediaItem: MediaItem
)
