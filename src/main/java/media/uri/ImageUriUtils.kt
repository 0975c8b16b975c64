package media.uri

import android.net.Uri
import com.elvalia.gallerylib.data.common.extensions.FileExtension
import java.util.Locale

/**
 * Tells image files apart by the extension of their path (jpg, jpeg or png), as the video query
 * does for mp4.
 */
object ImageUriUtils {
    fun isImageUri(uri: Uri): Boolean {
        val path = uri.path?.lowercase(Locale.ROOT) ?: return false
        return path.endsWith(FileExtension.JPG.extensionName) ||
                path.endsWith(FileExtension.JPEG.extensionName) ||
                path.endsWith(FileExtension.PNG.extensionName)
    }
}
