/*
 * Decodes an image file into a bitmap reduced to about a maximum size and turned upright by its
 * EXIF orientation, all on the IO dispatcher. It first reads the orientation, then reads only the
 * image bounds to pick a power-of-two sample size, then decodes. A matrix for the rotation or flip
 * is applied by copying the bitmap and recycling the source. Null comes back when decoding or the
 * copy fails.
 */
package com.elvalia.eraserlib.utils.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.math.max

class FileBitmapDecoder {

    suspend fun createBitmap(
        filePath: String,
        maxSize: Int
    ): Bitmap? = withContext(Dispatchers.IO) {

        // If reading EXIF fails this stays 0, which falls into the else branch, so the image is
        // returned without any rotation.
        var orientation = 0

        try {
            val exifOrientation = ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            orientation = exifOrientation

        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        val decodeOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        //get bitmap bounds
        BitmapFactory.decodeFile(filePath, decodeOptions)

        val options = BitmapFactory.Options().apply {
            inSampleSize = 1
        }

        var width = decodeOptions.outWidth
        var height = decodeOptions.outHeight

        // Example: a 4000×3000 file with maxSize 1024 halves once to 2000×1500 with sample size 2,
        // then stops because 2000 / 2 = 1000 is not above 1024. The longest side can therefore end
        // up just under twice maxSize.
        while (max(width, height) / 2 > maxSize) {
            width /= 2
            height /= 2
            options.inSampleSize *= 2
        }

        // Returns null when the file cannot be decoded at all.
        val sourceBitmapResult = BitmapFactory.decodeFile(filePath, options) ?: return@withContext null

        val matrix = Matrix()
        var shouldCreateNewBitmap = true

        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {
                shouldCreateNewBitmap = false
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.setRotate(90f)
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.setRotate(180f)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                // A rotation of -90 degrees is the same as the 270 degrees the EXIF value names.
                matrix.setRotate(-90f)
            }

            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.setScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                // A vertical flip is built as a 180 degree turn followed by a horizontal mirror.
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_TRANSPOSE -> {
                // Transpose is a 90 degree turn plus a horizontal mirror; transverse below uses
                // -90 degrees instead.
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            else -> {
                shouldCreateNewBitmap = false
            }
        }

        if (!shouldCreateNewBitmap) {
            return@withContext sourceBitmapResult
        }

        try {
            try {
                // The last argument turns on filtering, which smooths pixels when the matrix
                // transforms them.
                val safeResultBitmap = Bitmap.createBitmap(
                    sourceBitmapResult,
                    0,
                    0,
                    sourceBitmapResult.width,
                    sourceBitmapResult.height,
                    matrix,
                    true
                )

                // createBitmap can hand back the source itself, so the source is only recycled
                // when a separate copy was made.
                if (safeResultBitmap != sourceBitmapResult) {
                    sourceBitmapResult.recycle()
                }

                return@withContext safeResultBitmap
            } catch (error: OutOfMemoryError) {
                error.printStackTrace()
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }

        null
    }
}
