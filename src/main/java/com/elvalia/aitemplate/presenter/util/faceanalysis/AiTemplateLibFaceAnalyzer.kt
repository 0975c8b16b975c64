/*
 * Wraps bitmap saving and face cropping for callers that hold a Context. createImageFilePath
 * writes a bitmap through InternalBitmapSaver and returns its path. provideLargestFaceCrop
 * switches to the Default dispatcher and forwards to the wider provideLargestFaceCrop overload
 * with fixed settings.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.content.Context
import android.graphics.Bitmap
import app.resids.SavedImageDirectory
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiTemplateLibFaceAnalyzer {
    internal val dataSource = AiTemplateLibFaceDetectionDataSource()

    /**
     * A new saver is built from the application context on each call and saves as JPEG at quality
     * 24. When saveBitmap yields null, the caller gets an empty string instead, so callers must
     * check for emptiness.
     */
    suspend fun createImageFilePath(context: Context, bitmap: Bitmap): String {
        val internalBitmapSaver = InternalBitmapSaver(context.applicationContext)
        return internalBitmapSaver.saveBitmap(
            InternalBitmapSaveRequest(
                bitmap = bitmap,
                fileExtension = FileExtension.JPEG,
                directory = SavedImageDirectory.directory,
                quality = 24,
            ),
        ) ?: ""
    }

    suspend fun provideLargestFaceCrop(
        context: Context,
        bitmap: Bitmap,
        unionWithFocusSquare: Boolean,
        focus: Focus,
    ): FaceCropResult {
        // The work runs on Dispatchers.Default, keeping it off the caller's thread. Focus is
        // passed on as the result bitmap config, and minFace is fixed at 0.15.
        return withContext(Dispatchers.Default) {
            // A union over all faces accepts several faces; otherwise only a single face passes.
            this@AiTemplateLibFaceAnalyzer.provideLargestFaceCrop(
                bitmap = bitmap,
                minFace = 0.15f,
                singleFace = !unionWithFocusSquare,
                resultBitmapConfig = focus,
                context = context,
            )
        }
    }
}
