/*
 * Saves bitmaps as compressed files in a "Cosmo" folder under the app cache directory, checks
 * whether they exist and deletes them, doing all disk work on the injected IO dispatcher. Save and
 * exists build each name the same way, from the name plus the format's extension.
 */
package beauty.makeup.cosmo.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import dispatchers.IoDispatcher

/**
 * Utility to cache bitmaps to disk.
 */
class BitmapCache @Inject constructor(
    context: Context,
    ioDispatcher: IoDispatcher,
) {
    val dispatcher: CoroutineDispatcher = ioDispatcher

    val directory: File = File(context.cacheDir, "Cosmo")

    suspend fun save(
        bitmap: Bitmap,
        fileName: String? = System.currentTimeMillis().toString(),
        format: CompressFormat = defaultFormat,
        quality: Int = 100,
    ): File {
        require(!bitmap.isRecycled) { "Cannot save bitmap because it is recycled" }
        val fileName = fileNameFor(fileName, format)
        val outputFile = directory.resolve(fileName)
        // Existing files are never overwritten; a name clash throws IllegalStateException before
        // anything is written.
        check(!outputFile.exists()) { "Cannot save bitmap because it already exists" }
        return withContext(dispatcher) {
            // Recreates the cache folder on first use, or after clear has removed it.
            outputFile.parentFile?.mkdirs()
            outputFile.outputStream().use { output ->
                bitmap.compress(format, quality, output)
            }
            outputFile
        }
    }

    suspend fun exists(fileName: String, format: CompressFormat): Boolean = withContext(dispatcher) {
        directory.resolve(fileNameFor(fileName, format)).exists()
    }

    suspend fun clear(): Boolean = withContext(dispatcher) {
        directory.deleteRecursively()
    }

    companion object {
        val defaultFormat = CompressFormat.JPEG

        fun fileNameFor(fileName: String?, format: CompressFormat): String {
            // For example, the name "123" with PNG gives "123.png".
            return "$fileName.${format.extension}"
        }

        /**
         * Any format other than JPEG and PNG, such as the WEBP variants, maps to "webp".
         */
        val CompressFormat.extension: String
            get() = when (this) {
                CompressFormat.JPEG -> "jpg"
                CompressFormat.PNG -> "png"
                else -> "webp"
            }
    }
}
