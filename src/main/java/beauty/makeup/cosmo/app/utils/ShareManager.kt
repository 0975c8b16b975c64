/*
 * Shares a file by exposing it as a FileProvider content URI inside an ACTION_SEND intent, then
 * starting either the given package directly or the system chooser.
 */
package beauty.makeup.cosmo.app.utils

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import java.io.File

import javax.inject.Inject

class ShareManager @Inject constructor(private val context: Context) {

    fun shareFile(
        file: File,
        isVideo: Boolean = false,
        textResource: Int? = null,
        packageName: String? = null
    ) {
        val sharedApplicationContext = context
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority.
        val uri = FileProvider.getUriForFile(sharedApplicationContext, "beauty.makeup.cosmo.app.provider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            // The read grant lets the receiving app open the content URI, and NEW_TASK lets
            // startActivity run from a non-Activity context.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            type = if (isVideo) "video/*" else "image/*"
            packageName?.let { `package` ->
                setPackage(`package`)
            }
            putExtra(Intent.EXTRA_STREAM, uri)

            textResource?.let { data ->
                putExtra(Intent.EXTRA_TEXT, sharedApplicationContext.getText(data))
            }

        }

        // createChooser returns a separate intent, so it needs its own NEW_TASK flag.
        if (packageName != null) {
            context.startActivity(intent)
        } else {
            context.startActivity(
                Intent.createChooser(intent, null).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }
    }


}
