/*
 * Asks the system media scanner to index a file and suspends until the scan reports completion.
 * The client starts the scan once the connection is made, then disconnects and resumes the
 * coroutine when the scan completes. Cancellation also disconnects.
 */
package beauty.makeup.cosmo.app.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.MediaScannerConnectionClient
import android.net.Uri
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Utility to scan a [File] in order for it to be indexed by the media library.
 */
class MediaScanner @Inject constructor(
    private val context: Context,
) {
    private lateinit var connection: MediaScannerConnection

    suspend fun scan(file: File, mimeType: String) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val client = object : MediaScannerConnectionClient {
                override fun onMediaScannerConnected() {
                    if (connection.isConnected) {
                        connection.scanFile(file.absolutePath, mimeType)
                    }
                }

                override fun onScanCompleted(path: String?, uri: Uri?) {
                    connection.disconnect()
                    continuation.resume(Unit)
                }
            }
            // Assigned before connect so that the client callbacks can reach the connection when
            // they run.
            connection = MediaScannerConnection(context, client)
            connection.connect()

            continuation.invokeOnCancellation {
                connection.disconnect()
            }
        }
    }
}
