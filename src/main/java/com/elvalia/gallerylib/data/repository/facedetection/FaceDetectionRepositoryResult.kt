package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem

/**
 * The repository's answer for one media item: its cached or freshly detected face data, or the
 * detection error.
 */
sealed class FaceDetectionRepositoryResult {
    data class Success(val faceDetectionDaoItem: FaceDetectionDaoItem?) : FaceDetectionRepositoryResult()

    data class Error(val error: Throwable) : FaceDetectionRepositoryResult()
}
