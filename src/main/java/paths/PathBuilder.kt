package paths

import java.io.File

/** directory/folder/name + extension, e.g. ("/cache", "App", "123", ".jpg") -> "/cache/App/123.jpg". */
fun buildPath(directory: String, folder: String, name: String, extension: String): String =
    directory + File.separator + folder + File.separator + name + extension
