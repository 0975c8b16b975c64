package beauty.makeup.cosmo.app.utils

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.tasks.await

/**
 * Face detection service
 */
@Singleton
class BeautyFaceDetector @Inject constructor() {

    private var detector: zf.d_2? = null

    // Created on first use and reused afterwards
    private val faceDetector: zf.d_2
        get() {
            detector?.let { return it }
            val options = zf.e_2.a_2()
                .f(1)
                .d(1)
                .b(1)
                .c(1)
                .e(0.25f)
                .a()
            // The client is stored so every later call reuses the same options.
            val client = zf.c_2.a(options)
            detector = client
            return client
        }

    /**
     * Detect faces in an image
     */
    suspend fun process(inputImage: xf.a_2): List<zf.a_2> {
        // Suspends until the task finishes; a failed task rethrows its exception here.
        return faceDetector.l1(inputImage).await()
    }
    
}
