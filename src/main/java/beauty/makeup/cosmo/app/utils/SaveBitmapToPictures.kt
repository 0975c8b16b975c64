/*
 * Compresses a Bitmap into an image file inside a named folder of shared storage and returns a
 * path to it, with all work running on the injected IO dispatcher. On API 29 and later it inserts
 * a MediaStore row and writes through the returned content URI, and the path provider turns that
 * URI into the returned path. On older versions it writes directly into a folder of external
 * storage and hands the file to the media scanner.
 */
package beauty.makeup.cosmo.app.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import beauty.makeup.cosmo.app.utils.file.provider.PathProvider
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Use this class to save Bitmap into phone picture directory
 *
 * @param context Context
 * @param ioDispatcher CoroutineDispatcher
 * @param mediaScanner MediaScanner
 * @param pathProvider PathProvider
 */
class SaveBitmapToPictures @Inject constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val mediaScanner: MediaScanner,
    private val pathProvider: PathProvider,
) {

    /**
     * Save a bitmap object into phone picture directory
     *
     * @param bitmap Bitmap
     * @param fileFolder String
     * @param fileName String
     * @param format CompressFormat
     * @param quality Int
     * @return Path of the saved file
     */
    suspend fun saveBitmap(
        bitmap: Bitmap,
        fileFolder: String = "Cosmo",
        fileName: String = System.currentTimeMillis().toString(),
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): String = withContext(ioDispatcher) {
        // Any format other than JPEG and PNG, including the WebP variants, maps to the "webp"
        // extension.
        val fileExtension = when (format) {
            Bitmap.CompressFormat.JPEG -> "jpg"
            Bitmap.CompressFormat.PNG -> "png"
            else -> "webp"
        }
        // The extension also builds the MIME type, so JPEG with file name "123" gives "123.jpg"
        // and "image/jpg".
        val fullFileName = "$fileName.$fileExtension"
        val mimeType = "image/$fileExtension"
        // Scoped storage through MediaStore is used from API 29; below that, the legacy direct
        // file write is used.
        val path = if (Build.VERSION.SDK_INT >= 29) {
            val relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + fileFolder
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fullFileName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                // RELATIVE_PATH places the file under Pictures/<fileFolder>, for example
                // Pictures/Cosmo with the default folder.
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
            }
            val contentResolver = context.contentResolver
            // A null insert result becomes an IllegalStateException, so the caller gets a failure
            // instead of a missing path.
            val pictureUri = contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: throw IllegalStateException("Content resolver is failed to insert")
            // use closes the stream after compression, even when compress throws.
            contentResolver.openOutputStream(pictureUri)!!.use {
                bitmap.compress(format, quality, it)
            }
            pathProvider.getSafePath(pictureUri)!!
        } else {
            @Suppress("DEPRECATION")
            val directory = File(Environment.getExternalStorageDirectory(), fileFolder)
            // An already existing folder is fine here, because the result of mkdirs is not
            // checked.
            directory.mkdirs()
            val file = File(directory, fullFileName)
            val absolutePath = file.absolutePath
            file.outputStream().use { outputStream ->
                bitmap.compress(format, quality, outputStream)
                // The scan is requested right after compression, while the output stream is still
                // open.
                mediaScanner.scan(file, mimeType)
            }
            absolutePath
        }
        path
    }
}
