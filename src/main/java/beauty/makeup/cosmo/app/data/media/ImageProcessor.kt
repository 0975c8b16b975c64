/*
 * Turns a list of images into saved files. Each image is decoded through Coil's image loader,
 * copied, handed to the bitmap saver, and the saved path becomes a File. convertImagesToFiles
 * starts one coroutine per image and waits for all of them. A failed image gives null instead of
 * throwing, and the whole batch is reported as failed unless every image produced a file.
 */
package beauty.makeup.cosmo.app.data.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.elvalia.cosplaylib.share.Status
import com.elvalia.cosplaylib.share.saver.BitmapSaveRequest
import com.elvalia.cosplaylib.share.saver.BitmapSaveResult
import com.elvalia.cosplaylib.share.saver.NamedBitmapSaver
import app.result.AsyncResult
import app.result.Failure
import app.result.Success
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

@Singleton
class ImageProcessor @Inject constructor(
    private val context: Context,
    private val bitmapSaver: NamedBitmapSaver
) {
    suspend fun convertImagesToFiles(images: List<MediaItem.Image>): AsyncResult<List<File>> {
        return try {
            val imageLoader = Coil.imageLoader(context)
            // coroutineScope returns only after every async child has finished, so the files list
            // keeps the order of the images.
            val files = coroutineScope {
                images.map { image ->
                    async { processSinglePhoto(image, imageLoader) }
                }.awaitAll()
            }
            val validFiles = files.filterNotNull()

            // With 3 images where one fails, validFiles has 2 entries, so the result is Failure
            // even though two files were already written.
            if (images.size == validFiles.size) {
                Success(validFiles)
            } else {
                Failure(Exception("Error processing image"))
            }
        } catch (exception: Exception) {
            Failure(exception)
        }
    }

    private suspend fun processSinglePhoto(image: MediaItem.Image, imageLoader: ImageLoader): File? {
        val imageRequest = ImageRequest.Builder(context)
            .data(image.uri)
            .allowHardware(false)
            .build()

        return try {
            val drawableResult = imageLoader.execute(imageRequest)
            if (drawableResult is SuccessResult) {
                // A drawable that is not a BitmapDrawable throws ClassCastException here, which
                // the catch below turns into null.
                val bitmap = (drawableResult.drawable) as BitmapDrawable
                processBitmap(bitmap.bitmap)
            } else {
                null
            }
        } catch (exception: Exception) {
            null
        }
    }

    private suspend fun processBitmap(bitmapToBeProcessed: Bitmap): File? {
        // A recycled input gives null, so it counts as a failed image in the batch.
        if (bitmapToBeProcessed.isRecycled) return null
        var processedBitmap: Bitmap? = null
        var file: File? = null
        try {
            // Works on a private copy so the loader's cached bitmap stays usable.
            processedBitmap = bitmapToBeProcessed.copy(bitmapToBeProcessed.config ?: Bitmap.Config.ARGB_8888, false)
            // Waits for the first successful save emitted by the saver.
            val saveResult = NamedBitmapSaver.saveBitmapAsFlow(bitmapSaver, BitmapSaveRequest(bitmap = processedBitmap))
                .first {
                    // If the flow completes without a SUCCESS item, first throws
                    // NoSuchElementException, the empty catch swallows it, and file stays null.
                    it.status == Status.SUCCESS
                }.data
            saveResult?.savedPath?.let { file = File(it) }
        } catch (exception: Exception) {

        } finally {
            // The bitmap is released whether or not saving succeeded.
            processedBitmap?.recycle()
        }
        // This is null on any failure, or when the saver reports no savedPath.
        return file
    }
}
