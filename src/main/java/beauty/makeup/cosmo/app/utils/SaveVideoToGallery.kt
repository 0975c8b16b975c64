/*
 * Copies a video file into the shared Movies media collection and returns a resolved path for the
 * new entry, or null. On the IO dispatcher it builds the media row's values, inserts the row, and
 * streams the file's bytes into it through a writable file descriptor. On Android Q and later the
 * row is inserted as pending and marked complete after the copy.
 */
package beauty.makeup.cosmo.app.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.logThrowable
import beauty.makeup.cosmo.app.utils.ext.showToast
import dispatchers.IoDispatcher
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.withContext
import media.path.UriPathResolver

class SaveVideoToGallery @Inject constructor(
    private val context: Context,
    private val ioDispatcher: IoDispatcher
) {
    /**
     * Saves the [filePath] to the gallery.
     */
    suspend fun saveVideo(filePath: String): String? = withContext(ioDispatcher) {
        val file = File(filePath)
        val fileName = file.name
        val contentValue = ContentValues()
        val directoryPath = Environment.DIRECTORY_MOVIES
        contentValue.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        contentValue.put(MediaStore.MediaColumns.TITLE, fileName)
        contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This puts the file under Movies/<app name> in shared storage.
            contentValue.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "$directoryPath/${context.getString(R.string.app_name)}"
            )
            // DATE_ADDED is stored in seconds, so the milliseconds are divided by 1000; for
            // example, 1700000000123 ms becomes 1700000000.
            contentValue.put(
                MediaStore.MediaColumns.DATE_ADDED,
                System.currentTimeMillis() / 1000
            )
            // A pending row stays hidden from other apps until IS_PENDING is set back to 0 after
            // the copy.
            contentValue.put(MediaStore.MediaColumns.IS_PENDING, 1)
        } else {
            contentValue.put(
                MediaStore.MediaColumns.DATE_ADDED,
                System.currentTimeMillis() / 1000
            )
        }

        // If the insert returns no uri, nothing was created, so null is returned before any file
        // is opened.
        val uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.insert(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                    contentValue
                )
            } else {
                context.contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    contentValue
                )
            }
                ?: return@withContext null
        // If the descriptor is null, the copy is skipped and the row is still marked complete.
        context.contentResolver.openFileDescriptor(uri, "w").use { descriptor ->
            if (descriptor != null) {
                // A copy failure is logged and toasted, the entry is removed and null is returned.
                try {
                    FileOutputStream(descriptor.fileDescriptor)
                        .use { output ->
                            FileInputStream(file).use { input ->
                                val buf = ByteArray(8192)
                                var len: Int
                                // read returns -1 at end of file, so the loop stops there. Each
                                // pass writes only the len bytes actually read.
                                while (input.read(buf).also { len = it } > 0) {
                                    output.write(buf, 0, len)
                                }
                            }
                        }
                } catch (e: java.lang.Exception) {
                    e.logThrowable()
                    context.showToast(1, "couldn't save the video")
                    context.contentResolver.delete(uri, null, null)
                    return@withContext null
                }
            }
        }
        // Clearing the values means the update below changes only IS_PENDING and leaves the name,
        // path and date as inserted.
        contentValue.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValue.put(MediaStore.MediaColumns.IS_PENDING, 0)
        }
        // If the update or the path resolution throws, null is returned and the inserted row is
        // kept.
        return@withContext try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.contentResolver.update(uri, contentValue, null, null)
            }
            UriPathResolver.resolvePathSafely(context, uri)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
