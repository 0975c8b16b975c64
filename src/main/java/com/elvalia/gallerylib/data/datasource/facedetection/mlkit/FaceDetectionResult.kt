/*
 * Models the two outcomes of one detection call; each variant keeps the request it answers, so
 * callers can tell which image a result belongs to.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import com.google.mlkit.vision.face.Face

sealed class FaceDetectionResult {

    data class Success(
        val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val faceCount: Int,
        val faceList: List<Face>,
        val isFaceSmall: Boolean
    ) : FaceDetectionResult()

    data class Error(
        val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val error: Throwable
    ) : FaceDetectionResult()
}
