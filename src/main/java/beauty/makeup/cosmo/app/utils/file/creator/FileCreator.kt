package beauty.makeup.cosmo.app.utils.file.creator

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns the path of a new .mp4 file in the app's cache folder, named after the time of the call.
 * The timestamp is read before the context switch, so it reflects when the call was made.
 */
suspend fun Context.getVideoFilePath(): String {
    val stringValue = System.currentTimeMillis().toString()
    return withContext(Dispatchers.IO) {
        val directory = File(cacheDir, "Cosmo")
        directory.mkdirs()
        File(directory, "$stringValue.mp4").absolutePath
    }
}
