package directory

import java.io.File

/** The directory a file store keeps its folder in. */
interface DirectoryProvider {
    fun getDirectory(): File
}
