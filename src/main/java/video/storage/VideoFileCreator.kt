/*
 * Creates a uniquely named .mp4 file in an app-named subfolder of the shared Movies directory, and
 * records that file's name in lastFileName for later readers.
 */
package video.storage

import android.app.Application
import android.content.Context
import android.os.Environment
import app.res2.StringIds
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class VideoFileCreator(context: Application) {
    var lastFileName: String? = null
    val context: Context = context

    @Throws(IOException::class)
    fun createVideoFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
            context.getString(StringIds.cosplaylib_app_identifier)
        )
        // The result of mkdirs is not checked; if the folder is still missing, createTempFile
        // throws the declared IOException.
        storageDir.mkdirs()
        // createTempFile inserts a random part between the prefix and the suffix, so two calls
        // within the same second still get distinct files.
        val video: File = File.createTempFile(
            "${context.getString(StringIds.cosplaylib_app_identifier)}Video_${timeStamp}_",
            ".mp4",
            storageDir
        )
        val currentVideoPath = video.absolutePath
        lastFileName = video.name
        return video
    }
}
