package video.storage

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

/**
 * Called once the media scanner has indexed a saved video; it only logs where the file landed.
 */
class MediaScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d("MediaScan", "Scanned $path: $uri")
    }
}
