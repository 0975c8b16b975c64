/*
 * Detects faces in a photo with ML Kit and reports their count and whether all of them are tiny.
 * detectFace loads the image through Glide, hands it to a lazily built fast detector, and resumes
 * the suspended caller with a result built from the task's success, cancellation or failure. If
 * the native library fails to load, the detector stays null and each call returns an error result.
 * The Glide bitmap is released once detection completes or loading fails.
 */
package com.elvalia.cosplaylib.faceanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.FutureTarget
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log.ErrorReporterHolder

class FaceDetectionMLKitDataSource {

    companion object {
        private const val FACE_PROPORTION = 0.15f
        private const val DEFAULT_MIN_FACE = 10f
    }

    /**
     * Fast mode with landmarks, classification and contours all off keeps only bounding boxes, and
     * ML Kit skips faces narrower than 15% of the image width.
     */
    private val options by lazy {
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setMinFaceSize(FACE_PROPORTION)
            .build()
    }

    // Null when the ML Kit native library could not be loaded
    private val faceDetector: FaceDetector? by lazy {
        // Lazy initialisation runs once, so a load failure is cached as null and reported only on
        // first access.
        try {
            FaceDetection.getClient(options)
        } catch (uleException: UnsatisfiedLinkError) {

            if (ErrorReporterHolder.errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }

            ErrorReporterHolder.errorReporter?.reportError(uleException)
            null
        }
    }

    // True when no face reaches the minimum size in either dimension
    internal fun isFaceSmall(faceRectList: List<Rect>): Boolean {
        // Returns false at the first box reaching 10 px in width or height, and an empty list
        // yields true. Example: boxes 5x5 and 8x9 give true, while a single 8x12 box gives false.
        return try {
            faceRectList.forEach { rect ->
                if (rect.width() >= DEFAULT_MIN_FACE || rect.height() >= DEFAULT_MIN_FACE) {
                    return false
                }
            }

            return true
        } catch (ex: Exception) {
            false
        }
    }

    suspend fun detectFace(
        context: Context,
        faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest
    ) = suspendCancellableCoroutine<FaceDetectionMLKitDataSourceResult> { continuation ->

        if (faceDetector == null) {
            continuation.resume(
                FaceDetectionMLKitDataSourceResult.Error(
                    faceDetectionMLKitDataSourceRequest,
                    IllegalStateException("Could not initialize mlkit.")
                )
            )
        } else {
            // Declared outside the try so that both the catch and the completion listener can
            // clear the Glide request.
            var futureTarget: FutureTarget<Bitmap>? = null
            val faceImage = try {
                // Scales the image down to fit within 500x500 while keeping its aspect ratio, so
                // 2000x1000 becomes roughly 500x250. get() blocks the calling thread until the
                // bitmap is ready.
                val target = Glide.with(context).asBitmap()
                    .load(faceDetectionMLKitDataSourceRequest.mediaUri)
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .override(500, 500).submit()
                futureTarget = target
                val bitmap = target.get()
                // Rotation 0 means the bitmap is analysed as it is.
                InputImage.fromBitmap(bitmap, 0)
            } catch (ex: Exception) {
                Glide.with(context.applicationContext).clear(futureTarget)
                continuation.resume(
                    FaceDetectionMLKitDataSourceResult.Error(
                        faceDetectionMLKitDataSourceRequest,
                        Throwable(ex)
                    )
                )
                return@suspendCancellableCoroutine
            }

            // The detector result arrives through task listeners, and the continuation resumes
            // once, from whichever outcome fires.
            faceDetector?.process(faceImage)?.addOnSuccessListener { faces ->

                val faceCount = faces.size
                val isFaceSmall = isFaceSmall(faces.map { it.boundingBox })

                continuation.resume(
                    FaceDetectionMLKitDataSourceResult.Success(
                        faceDetectionMLKitDataSourceRequest,
                        faceCount,
                        faces,
                        isFaceSmall
                    )
                )
            }?.addOnCanceledListener {
                continuation.resume(
                    FaceDetectionMLKitDataSourceResult.Error(
                        faceDetectionMLKitDataSourceRequest,
                        Throwable("Face detection task is cancelled")
                    )
                )
            }?.addOnFailureListener { exception ->
                continuation.resume(
                    FaceDetectionMLKitDataSourceResult.Error(
                        faceDetectionMLKitDataSourceRequest, exception
                    )
                )
            }?.addOnCompleteListener {
                // Clearing here rather than right after building the image keeps the bitmap alive
                // until the detector has finished with it.
                Glide.with(context.applicationContext).clear(futureTarget)
            }

            continuation.invokeOnCancellation {
                // Nothing to release on cancellation
            }
        }
    }
}
