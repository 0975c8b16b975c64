/*
 * Supplies the context's cache directory as a file store's base directory.
 */
package directory

import android.content.Context
import java.io.File

/** The app's cache directory. */
class CacheDirectoryProvider(private val context: Context) : DirectoryProvider {
    override fun getDirectory(): File = context.cacheDir
}
