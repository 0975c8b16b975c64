/*
 * Produces a segmentation mask for a bitmap and publishes the outcome through maskState. Each
 * start cancels the previous job and then works on the Default dispatcher. If a PNG mask for the
 * key can be read from the cache directory, it is reused. Otherwise the segmenter runs while
 * SegmentationEmitter receives fake progress, and the result is saved under the same path, so a
 * later call with that key takes the cached branch. Every failure it catches becomes an Error
 * state rather than an exception.
 */
package beauty.makeup.cosmo.app.data.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.filter.styles.Segmenter
import com.elvalia.opencvlib.OpenCVLib
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SegmentationLoader(val context: Context) {

    val maskState = MutableStateFlow<SegmentationState>(SegmentationState.Initial)

    /**
     * For key "abc" this gives "<cacheDir>/mask_spiral/abc.png"; reading and saving use this same
     * path.
     */
    fun maskFilePath(key: String) =
        "${context.cacheDir.path}${File.separator}$MASK_FILES_DIR${File.separator}$key.png"

    var segmentationJob: Job? = null

    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // Cancellation is cooperative, so it only takes effect at suspension points inside the
        // earlier job.
        segmentationJob?.cancel()
        segmentationJob = CoroutineScope(Dispatchers.Default).launch {
            val state =
                if (bitmap != null && !bitmap.isRecycled) {

                    val opt = BitmapFactory.Options()
                    // Just to get width and height, not actually decoding
                    opt.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(maskFilePath(maskBitmapFileKey), opt)
                    // A zero width or height is taken as no cached mask. ALPHA_8 keeps the mask as
                    // a single one-byte channel.
                    val maskBitmap = if (opt.outWidth != 0 && opt.outHeight != 0) {
                        val maskBitmap =
                            Bitmap.createBitmap(opt.outWidth, opt.outHeight, Bitmap.Config.ALPHA_8)
                        OpenCVLib.readBitmapFromFile(maskFilePath(maskBitmapFileKey), maskBitmap)
                        maskBitmap
                    } else {
                        null
                    }
                    if (maskBitmap != null) {
                        SegmentationState.Completed(
                            maskBitmap,
                            bitmap,
                            maskFilePath(maskBitmapFileKey)
                        )
                    } else {
                        performSegmentation(bitmap, maskBitmapFileKey)
                    }
                } else {
                    // A null or recycled input reports an error without touching the cache.
                    SegmentationState.Error(IllegalArgumentException("Segmentation Error. Given bitmap is null or recycled."))
                }
            maskState.value = state
        }
    }

    private suspend fun performSegmentation(bitmap: Bitmap, maskBitmapFileKey: String) =
        withContext(Dispatchers.Default) {
            try {

                // Fake progress shown while the segmenter runs
                val job = launch {
                    (0..99).asFlow().onEach { delay(100) }.collect(SegmentationEmitter(this@SegmentationLoader))
                }

                // If the segmenter throws, the progress ticker is stopped first, and the outer
                // catch turns the exception into Error.
                val smoothingResult = try {
                    val segmenter = Segmenter(context.applicationContext)
                    segmenter.segment(bitmap)
                } catch (e: Exception) {
                    job.cancel()
                    throw e
                }

                // The ticker emits 0 to 99, one value every 100 ms (about 10 s). Joining it
                // ensures that no progress value arrives after the result.
                job.cancelAndJoin()

                try {

                    // The mask_spiral folder may not exist on the first save.
                    val file = File(maskFilePath(maskBitmapFileKey)).also { file: File ->
                        file.parentFile?.mkdirs()
                    }

                    OpenCVLib.saveBitmapToFile(file.path, smoothingResult.bitmap)

                    return@withContext SegmentationState.Completed(
                        smoothingResult.bitmap,
                        bitmap,
                        maskFilePath(maskBitmapFileKey)
                    )

                } catch (e: Exception) {
                    SegmentationState.Error(e)
                }
            } catch (e: Exception) {
                SegmentationState.Error(e)
            }
        }

    companion object {
        private const val MASK_FILES_DIR = "mask_spiral"
    }
}
