package media.path

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** Finds the file path behind a content or file Uri. */
object UriPathResolver {

    /** The file path of [uri], or null when the provider gives none or the query fails. */
    @JvmStatic
    fun resolvePathSafely(context: Context, uri: Uri): String? = try {
        if (uri.scheme == "file") {
            uri.path
        } else {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
            }
        }
    } catch (e: Exception) {
        null
    }
}
