/*
 * Saves the video at videoUrl to the device gallery. onSaveClicked switches the share state to
 * saving and waits. It then streams the download and, for each RecordStateIdle emission, hands
 * that file to copyVideoToGallery before marking the state saved. copyVideoToGallery first copies
 * the file to a destination from the tracker, or to the external cache directory. It then makes
 * that copy visible to media apps in a way chosen by API level: a media scan on Android 11 and up,
 * a pending MediaStore entry on Android 10, and a scan broadcast below that. Most copy and publish
 * errors are caught and logged here, so the saved state can still be set when a copy fails.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.elvalia.filebox.core.FileBoxRecordState
import video.storage.MediaScanCompletedListener
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import app.res2.StringIds
import app.share.SaveState

internal suspend fun VideoShareFragmentViewModel.onSaveClicked(){
    _shareState.value = SaveState.SaveStateSaving
    // The 600 ms pause comes after the saving state is published and before the download stream
    // starts.
    delay(600)
    downloader.streamVideo(videoUrl)
        .flowOn(Dispatchers.IO)
        .collectLatest {
            // Only RecordStateIdle emissions carry a record that is used here; other states pass
            // without effect. flowOn moves only the upstream to IO, so the copy below runs in the
            // collector's context. Because copyVideoToGallery does not suspend, collectLatest
            // cannot cancel it midway.
            if (it is FileBoxRecordState.RecordStateIdle) {
                copyVideoToGallery(File(it.record.filePath))
                _shareState.value = SaveState.SaveStateSaved
            }
        }
}

private fun VideoShareFragmentViewModel.copyVideoToGallery(toCopy: File) {
    var destinationFile: File? = null
    try {
        // If createVideoFile throws an IOException, the error is logged and the fallback below is
        // used.
        destinationFile = tracker.createVideoFile()
    } catch (e: IOException) {
        Log.e("File create error ", e.toString())
    }
    if (destinationFile == null) {
        // The fallback file goes in the external cache directory, named from the app identifier
        // string, then Video_, the current time in milliseconds, and _.mp4.
        destinationFile = File(
            tracker.context.externalCacheDir,
            tracker.context.getString(StringIds.cosplaylib_app_identifier) + "Video_" + System.currentTimeMillis() + "_.mp4"
        )
    }


    try {
        FileInputStream(toCopy).use { fis ->
        FileOutputStream(destinationFile).use { fos ->

        val buffer = ByteArray(1024)
        var read: Int

        // read returns -1 at the end of the stream, which ends the loop. Only the bytes read in
        // each pass are written, so a short final chunk is copied exactly.
        while (fis.read(buffer).also { read = it } > 0) {
            fos.write(buffer, 0, read)
        }

        }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    val apath: String = destinationFile.absolutePath
    try {
        // On Android 11 and later, the copied file's path is handed to the media scanner with no
        // MIME type hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            MediaScannerConnection.scanFile(
                tracker.context.applicationContext, arrayOf(
                    destinationFile.absolutePath
                ),
                null, MediaScanCompletedListener()
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10: write the file into a pending MediaStore entry, then publish it
            val relativeLocation =
                Environment.DIRECTORY_MOVIES + "/" + tracker.context.getString(
                    StringIds.cosplaylib_app_identifier
                )
            val values = ContentValues()
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, relativeLocation)
            values.put(MediaStore.Video.VideoColumns.TITLE, destinationFile.name)
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, destinationFile.name)
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4")

            // DATE_ADDED is stored in seconds while DATE_TAKEN below uses milliseconds; for
            // example, a clock of 5,000,000 ms gives 5000 for DATE_ADDED.
            values.put(
                MediaStore.Video.VideoColumns.DATE_ADDED,
                System.currentTimeMillis() / 1000
            )
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis())
            // IS_PENDING set to 1 keeps the new entry hidden from other apps until it is reset to
            // 0 after the bytes are written.
            values.put(MediaStore.Video.VideoColumns.IS_PENDING, 1)

            val collection =
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            // insert may return null. In that case uri!! throws inside the try below, the
            // exception is printed, and uri?.let skips the pending-flag update.
            val uri = tracker.context.applicationContext.contentResolver.insert(collection, values)

            try {
                val descriptor =
                    tracker.context.applicationContext.contentResolver.openFileDescriptor(
                        uri!!,
                        "w"
                    )
                descriptor!!.use {
                    FileOutputStream(descriptor.fileDescriptor).use { out ->
                        FileInputStream(destinationFile).use { `in` ->
                            val buf = ByteArray(8192)
                            var len: Int
                            while (`in`.read(buf).also { len = it } > 0) {
                                out.write(buf, 0, len)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clearing values first means the update changes only IS_PENDING.
            values.clear()
            values.put(MediaStore.Video.VideoColumns.IS_PENDING, 0)
            uri?.let { tracker.context.applicationContext.contentResolver.update(it,
                values,
                null,
                null) }
        } else {
            // Below Android 10, the scanner is asked to index the file through a broadcast
            // carrying the copied file's Uri.
            tracker.context.applicationContext.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(destinationFile)
                )
            )
        }
    } catch (e: FileNotFoundException) {
        // Only FileNotFoundException is caught around the publish step; other exceptions propagate
        // to onSaveClicked.
        Log.e("Could not share to gallery", e.toString())
    }
}
