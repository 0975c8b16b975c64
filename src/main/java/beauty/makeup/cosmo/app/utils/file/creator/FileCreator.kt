package beauty.makeup.cosmo.app.utils.file.creator

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A new file path for a camera recording, named after the time of the call, in the app's own
 * video folder (made when missing).
 */
suspend fun Context.getVideoFilePath(): String {
    // The timestamp is read before the context switch, so it reflects when the call was made.
    val stringValue = System.currentTimeMillis().toString()
    return withContext(Dispatchers.IO) {
        val folder = File(filesDir, "videos")
        folder.mkdirs()
        File(folder, "$stringValue.mp4").absolutePath
    }
}
