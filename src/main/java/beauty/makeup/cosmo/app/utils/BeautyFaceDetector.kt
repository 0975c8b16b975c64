/*
 * Wraps an ML Kit face detector tuned for speed. The client is created on the first detection and
 * kept for the lifetime of the singleton. Callers suspend in `detectFaces` until ML Kit's task
 * completes.
 */
package beauty.makeup.cosmo.app.utils

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

/**
 * Face detection service
 */
@Singleton
class BeautyFaceDetector @Inject constructor() {

    private var detector: FaceDetector? = null

    // Created on first use and reused afterwards
    private val faceDetector: FaceDetector
        get() {
            detector?.let { return it }
            // Fast mode with landmark, classification and contour work turned off, and faces
            // narrower than a quarter of the image width are ignored.
            val options = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                .setMinFaceSize(0.25f)
                .build()
            val client = FaceDetection.getClient(options)
            detector = client
            return client
        }

    /**
     * Detect faces in an image
     */
    suspend fun detectFaces(inputImage: InputImage): List<Face> {
        // `await` turns the ML Kit Task into a suspension, so a failed task throws here and an
        // image without faces yields an empty list.
        return faceDetector.process(inputImage).await()
    }
    
}
