/*
 * Holds the outcome of one detection run. Both cases keep the FaceDetectionRequest and add either
 * the ML Kit faces with their count or the thrown error.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import com.google.mlkit.vision.face.Face

sealed class FaceDetectionResult {
    data class Success(
        val faceDetectionRequest: FaceDetectionRequest,
        val faceCount: Int,
        val faceList: List<Face>,
    ) : FaceDetectionResult()

    data class Error(
        val faceDetectionRequest: FaceDetectionRequest,
        val error: Throwable,
    ) : FaceDetectionResult()
}
