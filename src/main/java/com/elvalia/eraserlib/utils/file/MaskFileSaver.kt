/*
 * Builds a mask image from a bitmap and writes it as a JPEG into the library's cache folder,
 * returning the saved path. The input is drawn with a white paint over a black background, so
 * areas where it is transparent come out black, and only the temporary copy is recycled
 * afterwards.
 */
package com.elvalia.eraserlib.utils.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.eraserlib.R

class MaskFileSaver(context: Context) {

    private val bitmapSaver: InternalBitmapSaver = InternalBitmapSaver(context)

    suspend fun saveBitmap(bitmap: Bitmap?): String? {
        // A null input returns null without creating or writing anything.
        if (bitmap == null) {
            return null
        }

        // A separate same-size bitmap is used so the caller's bitmap is never painted on or
        // recycled here.
        val bitmapToSave = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)

        val bitmapCanvas = Canvas(bitmapToSave)
        bitmapCanvas.drawColor(Color.BLACK)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }

        bitmapCanvas.drawBitmap(bitmap, 0f, 0f, paint)

        val saveRequest = InternalBitmapSaveRequest(
            bitmap = bitmapToSave,
            fileExtension = FileExtension.JPEG,
            directory = R.string.eraserlib_cache_folder_name,
            fileName = System.currentTimeMillis().toString(),
            quality = 100
        )

        val resultFilePath = bitmapSaver.saveBitmap(saveRequest)

        // Recycling happens only after saveBitmap returns, since the save request still points at
        // this bitmap.
        bitmapToSave.recycle()

        return resultFilePath
    }
}
