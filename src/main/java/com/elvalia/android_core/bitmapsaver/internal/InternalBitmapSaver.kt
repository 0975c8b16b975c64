/*
 * Writes a request's bitmap to its cache path and returns that path, or null. saveBitmap rejects
 * null or recycled bitmaps and paths that already exist, then switches to the IO dispatcher.
 * There, writeBitmapFile creates the parent folders, compresses the bitmap and closes the stream.
 * Any exception becomes null.
 */
package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InternalBitmapSaver(context: Context) {

    private val appContext = context.applicationContext

    suspend fun saveBitmap(internalBitmapSaveRequest: InternalBitmapSaveRequest): String? {

        if (internalBitmapSaveRequest.bitmap == null ||
            internalBitmapSaveRequest.bitmap.isRecycled
        ) {
            return null
        }

        val resultFilePath = internalBitmapSaveRequest.resolveFilePath(appContext)
        // An existing file is never overwritten. This check runs on the caller's thread, before
        // the switch to IO.
        if (File(resultFilePath).exists()) {
            return null
        }

        return withContext(Dispatchers.IO) {
            return@withContext kotlin.runCatching {
                writeBitmapFile(internalBitmapSaveRequest)
            }.getOrNull()
        }
    }

    private fun writeBitmapFile(request: InternalBitmapSaveRequest): String {
        // The path is resolved again from the same request and context, so it matches the path
        // that was checked.
        val resultFilePath = request.resolveFilePath(appContext)
        val resultFile = File(resultFilePath)
        resultFile.parentFile?.mkdirs()
        val outputStream = FileOutputStream(resultFile)
        try {
            when (request.fileExtension) {
                FileExtension.JPEG -> {
                    // The `!!` relies on the null check in saveBitmap. Only JPEG uses
                    // request.quality.
                    request.bitmap!!.compress(Bitmap.CompressFormat.JPEG, request.quality, outputStream)
                }

                FileExtension.PNG -> {
                    request.bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }
            }

            outputStream.flush()
        } finally {
            outputStream.close()
        }

        // The Boolean result of compress is ignored, so the path is returned even if compress
        // reports false.
        return resultFilePath
    }
}
