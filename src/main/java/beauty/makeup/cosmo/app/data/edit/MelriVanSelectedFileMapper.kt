/*
 * Pads a local image file by 50 px on every side and later crops a loaded image by the same 50 px,
 * saving each result as a PNG through the injected saver. The two methods only line up if both
 * keep the same margin. Both run on the IO dispatcher. Both report problems to errorCallBack
 * instead of throwing, and fall back to their input path or URL.
 */
package beauty.makeup.cosmo.app.data.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable

import beauty.makeup.cosmo.app.R

import coil.imageLoader
import coil.request.ImageRequest

import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MelriVanSelectedFileMapper(
    private val appContext: Context,
    private val bitmapSaver: InternalBitmapSaver,
    private val errorCallBack: (Throwable) -> Unit
) {

    suspend fun mapToRequestFilePath(selectedImagePath: String) = withContext(Dispatchers.IO) {
        val bitmap = BitmapFactory.decodeFile(selectedImagePath)

        val bitmapResult = Bitmap.createBitmap((bitmap.width + 100), (bitmap.height + 100), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapResult)

        // Example: a 400x300 photo gives a 500x400 canvas. The factor is 500/400 = 1.25, so the
        // stretched copy covers 500x375.
        val scaleFactor = (bitmap.width + 100).toFloat() / bitmap.width

        val scaleMatrix = Matrix()
        scaleMatrix.setScale(scaleFactor, scaleFactor)

        canvas.drawBitmap(bitmap, scaleMatrix, null)

        val offsetMatrix = Matrix()
        offsetMatrix.postTranslate(50f, 50f)

        // Drawn second so the unscaled photo at 50..450 by 50..350 covers the stretched copy,
        // leaving it visible only in the border.
        canvas.drawBitmap(bitmap, offsetMatrix, null)

        val internalRequest = InternalBitmapSaveRequest(
            bitmap = bitmapResult,
            fileExtension = FileExtension.PNG,
            directory = R.string.directory
        )

        val resultFilePath = bitmapSaver.saveBitmap(internalRequest)
        if (resultFilePath.isNullOrEmpty()) {
            errorCallBack.invoke(IllegalStateException("Can not map selected image. Problem occurred when saving internal."))
        }

        // A null saved path falls back to the unpadded source path.
        resultFilePath ?: selectedImagePath
    }

    suspend fun mapToResponseFilePath(imageUrl: String) = withContext(Dispatchers.IO) {
        val request = ImageRequest.Builder(appContext)
            .data(imageUrl)
            .build()

        // A missing drawable, or one that is not a BitmapDrawable, gives null here.
        val bm = (appContext.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap

        if (bm == null || bm.isRecycled) {
            errorCallBack.invoke(IllegalStateException("Error on mapToResponseFilePath(). Empty bitmap."))
            return@withContext imageUrl
        }

        // Cuts off the 50 px border added by mapToRequestFilePath. Each side must exceed 100 px,
        // or the width or height passed is not positive.
        val outBitmap = Bitmap.createBitmap(bm, 50, 50, bm.width-100, bm.height-100)

        val internalRequest = InternalBitmapSaveRequest(
            bitmap = outBitmap,
            fileExtension = FileExtension.PNG,
            directory = R.string.directory
        )

        val resultFilePath = bitmapSaver.saveBitmap(internalRequest)
        if (resultFilePath.isNullOrEmpty()) {
            errorCallBack.invoke(IllegalStateException("Can not map selected image. Problem occurred when saving internal."))
        }

        // Falls back to the URL itself when no path is returned.
        resultFilePath ?: imageUrl
    }

}
