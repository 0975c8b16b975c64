package imaging

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.IOException
import kotlin.math.max

/**
 * Decodes photo files for display and editing: sampled down so the longer side is at most
 * maxSize, and turned upright by the file's EXIF orientation.
 */
object BitmapDecoder {

    /** Throws when there is no file or it can't be decoded. */
    fun decodeBitmapFromFile(file: File?, maxSize: Int): Bitmap {
        if (file == null) throw IOException("No file to decode")
        return decodeBitmapFromFile(file.path, maxSize) ?: throw IOException("Cannot decode $file")
    }

    /** Null when the file can't be decoded. */
    fun decodeBitmapFromFile(path: String, maxSize: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

        val options = BitmapFactory.Options()
        var longer = max(bounds.outWidth, bounds.outHeight)
        while (longer / 2 >= maxSize) {
            longer /= 2
            options.inSampleSize = options.inSampleSize.coerceAtLeast(1) * 2
        }
        var bitmap = BitmapFactory.decodeFile(path, options) ?: return null

        val side = max(bitmap.width, bitmap.height)
        if (side > maxSize) {
            val scale = maxSize.toFloat() / side
            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1),
                true
            )
        }

        val degrees = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: IOException) {
            0f
        }
        if (degrees == 0f) return bitmap
        val matrix = Matrix().apply { setRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The same decode for a path or file URI string; null when it can't be decoded. */
    fun decode(path: String, maxSize: Int): Bitmap? =
        decodeBitmapFromFile(beauty.makeup.cosmo.app.utils.FileUtils.toFilePath(path), maxSize)
}
