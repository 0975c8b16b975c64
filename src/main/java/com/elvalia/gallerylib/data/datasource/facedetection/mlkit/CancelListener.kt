/*
 * Ends a cancelled face detection task by recycling the shared thumbnail bitmap and resuming the
 * waiting coroutine with an error result that carries the original request.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.graphics.Bitmap
import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class CancelListener(
    private val decodedBitmap: Ref.ObjectRef<Bitmap>,
    private val cancellableContinuation: CancellableContinuation<FaceDetectionResult>,
    private val request: FaceDetectionMLKitDataSourceRequest
) : OnCanceledListener {
    override fun onCanceled() {
        if (decodedBitmap.element != null) {
            decodedBitmap.element?.recycle()
        }

        // Clearing the shared reference, not only recycling, keeps other holders of it from using
        // or recycling the bitmap again.
        decodedBitmap.element = null

        cancellableContinuation.resume(
            value = FaceDetectionResult.Error(
                faceDetectionMLKitDataSourceRequest = request,
                error = Throwable("Face detection task is cancelled")
            )
        )
    }
}
