package beauty.makeup.cosmo.app.utils.file.provider

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import javax.inject.Inject

/**
 * Turns a content URI into a file path the app can read: the file MediaStore keeps for it when that
 * file is readable, else a copy of its content in the app's cache. Null when neither can be had.
 */
class PathProvider @Inject constructor(
    private val context: Context,
) {

    fun getSafePath(uri: Uri): String? {
        val stored = runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
            }
        }.getOrNull()
        if (stored != null && File(stored).canRead()) return stored
        return runCatching {
            val directory = File(context.cacheDir, "Cosmo").apply { mkdirs() }
            val copy = File(directory, "${uri.lastPathSegment?.replace(File.separatorChar, '_') ?: System.currentTimeMillis()}.jpg")
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> copy.outputStream().use { source.copyTo(it) } }
            copy.absolutePath
        }.getOrNull()
    }
}
