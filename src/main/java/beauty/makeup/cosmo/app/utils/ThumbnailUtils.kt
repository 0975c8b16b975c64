/*
 * Loads a thumbnail Bitmap on the IO dispatcher for an image identified by its MediaStore id. From
 * Android Q onward it asks the content resolver for a thumbnail of the given size, and cancelling
 * the coroutine is forwarded to a CancellationSignal. On older versions it fetches the MINI_KIND
 * thumbnail and passes it, together with the file path, to BitmapRenderer. A null result fails
 * with an IllegalArgumentException from requireNotNull.
 */
package beauty.makeup.cosmo.app.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.CancellationSignal
import android.provider.MediaStore
import android.util.Size
import graphics.BitmapRenderer
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * This class is used to generate an image thumbnail for any image.
 *
 * @param context Context
 * @param ioDispatcher CoroutineDispatcher
 *
 */
class ThumbnailUtils @Inject constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Generate thumbnail of an image.
     *
     * @param filePath String
     * @param imageId Long
     * @param size Size
     * @return Bitmap
     */
    @Suppress("DEPRECATION")
    suspend fun createImageThumbnail(
        filePath: String, imageId: Long, size: Size
    ): Bitmap = withContext(ioDispatcher) {
        suspendCancellableCoroutine { continuation ->
            val cancellationSignal = CancellationSignal()
            // Cancelling the coroutine cancels the signal, but only the loadThumbnail call on Q
            // and later receives it.
            continuation.invokeOnCancellation { cancellationSignal.cancel() }
            val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The id is appended to the external images URI, so id 42 ends the URI with "/42".
                val photoUri = ContentUris
                    .withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId)
                context.contentResolver.loadThumbnail(photoUri, size, cancellationSignal)
            } else {
                // The size argument is not passed on this path; the thumbnail kind is fixed to
                // MINI_KIND.
                val mediaKind = MediaStore.Images.Thumbnails.MINI_KIND
                val thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
                    context.contentResolver,
                    imageId,
                    mediaKind,
                    null
                )
                BitmapRenderer.render(thumbnail, filePath)
            }
            // The bitmap is computed synchronously inside the block, so resume happens in the same
            // call, and a null bitmap throws before resuming.
            continuation.resume(
                value = requireNotNull(bitmap)
            )
        }
    }
}
