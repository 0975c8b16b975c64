package directory

import android.content.Context
import java.io.File

/** The app's external files directory, or its internal files directory when there is none. */
class ExternalDirectoryProvider(private val context: Context) : DirectoryProvider {
    override fun getDirectory(): File = context.getExternalFilesDir(null) ?: context.filesDir
}
