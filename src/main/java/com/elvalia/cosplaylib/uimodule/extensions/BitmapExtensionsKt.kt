/*
 * Grabs a single preview frame from a video on the IO dispatcher, returning null instead of
 * throwing when the source cannot be opened or decoded.
 */
package com.elvalia.cosplaylib.uimodule.extensions

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun retriveVideoFrameFromVideo(videoPath: String): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            var mediaMetadataRetriever: MediaMetadataRetriever? = null
            try {
                mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(videoPath, HashMap())
                // The time is given in microseconds, so this asks for the frame nearest 1 ms, not
                // just the nearest sync frame.
                mediaMetadataRetriever.getFrameAtTime(
                    1000,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
            } catch (e: Exception) {
                e.printStackTrace()
                throw Exception("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.message)
            } finally {
                mediaMetadataRetriever?.release()
            }
        } catch (e: Exception) {
            // The exception rethrown by the inner catch lands here, so decoding failures reach
            // callers as null.
            null
        }
    }
}
