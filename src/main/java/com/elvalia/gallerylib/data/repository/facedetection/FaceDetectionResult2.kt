package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem

/**
 * The repository's answer for one media item: its cached or freshly detected face data, or the
 * detection error.
 */
sealed class FaceDetectionResult2 {
    data class Success(val faceDetectionDaoItem: FaceDetectionDaoItem?) : FaceDetectionResult2()

    data class Error(val error: Throwable) : FaceDetectionResult2()
}
