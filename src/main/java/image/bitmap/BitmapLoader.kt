package image.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import graphics.BitmapRenderer
import java.io.IOException

/** Loads an image file upright, applying the orientation its EXIF data records. */
object BitmapLoader {
    fun loadOrientedBitmap(path: String): Bitmap =
        BitmapRenderer.render(BitmapFactory.decodeFile(path), path)
            ?: throw IOException("Cannot decode image at $path")
}
