/*
 * Saves a bitmap as a JPEG at quality 100 into a "Cosmo" folder under the shared Pictures
 * directory, all on the injected IO dispatcher. On Android Q and later it inserts a MediaStore row
 * with a relative path and uses the returned content URI. Before Q it creates the folder and file
 * directly, compresses the bitmap into the file, and wraps the file in a file URI. In both cases
 * the shared step then opens the URI through the content resolver, compresses the bitmap into it,
 * and passes the URI's path to MediaScanner.
 */
package beauty.makeup.cosmo.app.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BitmapSaver @Inject constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val mediaScanner: MediaScanner,
) {
    suspend fun saveBitmapToPictures(bitmap: Bitmap): Uri? {
        // The display name is the current time in milliseconds, so two saves within the same
        // millisecond get the same name.
        val fileName = System.currentTimeMillis().toString()
        val format = Bitmap.CompressFormat.JPEG
        return withContext(ioDispatcher) {
            val quality = 100
            val path = "Cosmo"

            val contentType = "image/jpg"

            val imageUri: Uri?
            val contentResolver = context.contentResolver
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, contentType)
                    put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures${File.separator}$path")
                }
                // insert may return null; then nothing is written and the method returns null.
                imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            } else {
                val imagesDir = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}" +
                        File.separator +
                        "Cosmo"

                val imageFile = File(imagesDir)

                if (!imageFile.exists()) {
                    imageFile.mkdir()
                }

                val image = File(imageFile, "$fileName.jpg")
                val fos: OutputStream = FileOutputStream(image)
                fos.use {
                    bitmap.compress(format, quality, it)
                    it.flush()
                }
                imageUri = Uri.fromFile(image)
            }

            if (imageUri != null) {

                val outputStream = contentResolver.openOutputStream(imageUri)!!

                outputStream.use {
                    bitmap.compress(format, quality, it)
                }
                // The scanner gets the URI's path as a File together with the MIME type.
                imageUri.path?.let { mediaScanner.scan(File(it), contentType) }
            }

            imageUri
        }
    }
}
