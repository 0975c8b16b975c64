/*
 * Builds the filebox FileStore in the external or cache directory that the directory type picks.
 */
package filestore

import android.content.Context
import com.elvalia.filebox.core.DirectoryType
import directory.CacheDirectoryProvider
import directory.ExternalDirectoryProvider

object FileStoreFactory {
    private const val FOLDER_NAME = "filebox"

    fun create(context: Context, fileStoreConfig: DirectoryType): FileStore {
        // This when has no else branch, so a new DirectoryType value will not compile until it
        // gets a provider.
        val directoryProvider = when (fileStoreConfig) {
            DirectoryType.EXTERNAL -> ExternalDirectoryProvider(context)
            DirectoryType.CACHE -> CacheDirectoryProvider(context)
        }
        return FileStore(directoryProvider, FOLDER_NAME)
    }
}
