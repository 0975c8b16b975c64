package filestore

import com.elvalia.filebox.core.ResolvedUrlData
import directory.DirectoryProvider
import java.io.File

/** A folder named [folderName] in the provider's directory, holding one file per url. */
class FileStore(
    private val directoryProvider: DirectoryProvider,
    private val folderName: String
) {
    fun getFolder(): File = File(directoryProvider.getDirectory(), folderName).apply { mkdirs() }

    /** Where the file for the resolved url is kept. */
    fun getFile(resolvedUrlData: ResolvedUrlData): File {
        val extension = resolvedUrlData.fileExtension.value
        val name = if (extension.isEmpty()) {
            resolvedUrlData.encodedFileName
        } else {
            "${resolvedUrlData.encodedFileName}.$extension"
        }
        return File(getFolder(), name)
    }

    fun getAllFiles(): List<File> = getFolder().listFiles()?.toList() ?: emptyList()
}
