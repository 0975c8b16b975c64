package beauty.makeup.cosmo.app.utils

import android.content.ContentResolver
import android.net.Uri
import java.io.File

/**
 * Photo paths travel between screens as strings: a plain file path, or a file URI. These turn
 * either form into the file it names.
 */
object FileUtils {

    fun fromPath(path: String): File = File(toFilePath(path))

    /** A file URI gives its path; any other string is taken as a path already. */
    fun toFilePath(path: String): String {
        val uri = Uri.parse(path)
        return if (uri.scheme == ContentResolver.SCHEME_FILE) uri.path ?: path else path
    }

    /** A file URI (or one without a scheme) gives its path; any other URI keeps its string form. */
    fun toFilePath(imageUri: Uri): String {
        val scheme = imageUri.scheme
        if (scheme != null && scheme != ContentResolver.SCHEME_FILE) return imageUri.toString()
        return imageUri.path ?: imageUri.toString()
    }
}
