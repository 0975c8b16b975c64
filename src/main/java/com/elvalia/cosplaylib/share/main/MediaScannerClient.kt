/*
 * Asks the system media scanner to index one file: construction opens the connection,
 * onMediaScannerConnected requests the scan, and onScanCompleted disconnects.
 */
package com.elvalia.cosplaylib.share.main

import android.app.Application
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

internal class MediaScannerClient(context: Application, file: File) : MediaScannerConnection.MediaScannerConnectionClient {
    private val connection = MediaScannerConnection(context, this)
    private val filePath: String = file.absolutePath

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        // A null MIME type lets the scanner infer it from the file extension.
        connection.scanFile(filePath, null)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        connection.disconnect()
    }
}
