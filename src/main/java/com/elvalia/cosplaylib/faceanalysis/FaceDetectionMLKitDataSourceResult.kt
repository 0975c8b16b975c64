/*
 * Represents an ML Kit face detection outcome as Error or Success, each carrying the request it
 * answers so callers can match results.
 */
package com.elvalia.cosplaylib.faceanalysis

import com.google.mlkit.vision.face.Face

sealed class FaceDetectionMLKitDataSourceResult(open val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest) {
    data class Error(
        override val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val error: Throwable
    ) : FaceDetectionMLKitDataSourceResult(faceDetectionMLKitDataSourceRequest)

    /**
     * faceList defaults to an empty list, and faceCount is a separate field set on its own.
     */
    data class Success(
        override val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val faceCount: Int,
        val faceList: List<Face> = mutableListOf(),
        val isFaceSmall: Boolean,
    ) : FaceDetectionMLKitDataSourceResult(faceDetectionMLKitDataSourceRequest)
}
