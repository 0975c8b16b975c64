/*
 * Runs ML Kit face detection on a bitmap and wraps the outcome in a FaceDetectionResult. The
 * detector is built once from fixed options (fast mode, no landmarks, classification or contours,
 * minimum face size 0.15) and created lazily on first use. detectFace reads that detector, feeds
 * the bitmap in and awaits the task, returning an Error result for a missing detector, a null or
 * recycled bitmap, or any thrown exception instead of throwing.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.tasks.await

internal class AiTemplateLibFaceDetectionDataSource {

    private val options: FaceDetectorOptions =
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE).setMinFaceSize(0.15f)
            .build()

    /**
     * Holds null when the native detection library cannot load, so callers get an Error result
     * rather than a crash; lazy runs this block only once.
     */
    private val faceDetector: Lazy<FaceDetector?> = lazy {
        try {
            FaceDetection.getClient(options)
        } catch (e: UnsatisfiedLinkError) {
            null
        }
    }

    suspend fun detectFace(faceDetectionRequest: FaceDetectionRequest): FaceDetectionResult {
        return try {
            val currentBitmap = faceDetectionRequest.bitmap

            val faceDetector = this.faceDetector.value

            if (faceDetector == null || currentBitmap == null || currentBitmap.isRecycled) {
                return FaceDetectionResult.Error(
                    faceDetectionRequest,
                    Throwable("FaceDetectionDataSource: bitmap is null or recycled")
                )
            }

            // Rotation 0 means the bitmap must already be upright.
            val image = InputImage.fromBitmap(currentBitmap, 0)
            val faceDetectorResult = faceDetector.process(image).await()

            FaceDetectionResult.Success(
                faceDetectionRequest = faceDetectionRequest,
                faceCount = faceDetectorResult.size,
                faceList = faceDetectorResult
            )
        } catch (exception: Exception) {
            FaceDetectionResult.Error(faceDetectionRequest, exception)
        }
    }


}
