/*
 * Ends a failed face detection task by recycling the shared thumbnail bitmap, clearing the shared
 * reference and resuming the waiting coroutine with an error result for the request.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.graphics.Bitmap
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class FailureListener(
    private val decodedBitmap: Ref.ObjectRef<Bitmap>,
    private val cancellableContinuation: CancellableContinuation<FaceDetectionResult>,
    private val request: FaceDetectionMLKitDataSourceRequest
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (decodedBitmap.element != null) {
            decodedBitmap.element?.recycle()
        }

        decodedBitmap.element = null

        // The detector's own exception is passed through unchanged, whereas the cancel path builds
        // a new Throwable.
        cancellableContinuation.resume(
            value = FaceDetectionResult.Error(
                faceDetectionMLKitDataSourceRequest = request,
                error = exception
            )
        )
    }
}
