/*
 * Copies the bundled upload_completed.json asset into the cache directory and returns that file.
 */
package app.upload

import android.content.Context
import java.io.File
import java.io.IOException

class AssetCopier(
    private val appContext: Context
) {
    @Throws(IOException::class)
    fun copyAssetToCache(): File {
        val file = File(appContext.cacheDir.toString() + "/upload_completed.json")
        val inputStream = appContext.assets.open("upload_completed.json")
        // The whole asset is read into memory and overwrites any earlier copy, and use closes the
        // stream.
        inputStream.use { file.writeBytes(it.readBytes()) }
        return file
    }
}
