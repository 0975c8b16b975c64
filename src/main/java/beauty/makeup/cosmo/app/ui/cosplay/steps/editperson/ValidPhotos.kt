package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import android.util.Size
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import com.google.mlkit.vision.common.InputImage
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * Filters photos to return only those with exactly one detected face
 *
 * @return List of valid photos that meet face detection requirements
 */
internal suspend fun CoroutineScope.collectValidPhotos(
    model: EditPersonViewModel,
    selectedPhotos: SelectedPhotos
): List<MediaItem.Image> {
    val validPhotos = mutableListOf<MediaItem.Image>()

    selectedPhotos.photos.forEach { photo ->
        try {
            // Checking each photo in turn, in this coroutine, keeps their order. A
            // photo whose check throws is logged and left out.
            val isValid = isValidPhoto(model, photo)
            if (isValid) {
                validPhotos.add(photo)
            }
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
    }

    return validPhotos
}


/**
 * Checks if a photo contains exactly one face using ML Kit face detection
 *
 * @param photo The photo to check for faces
 * @return true if exactly one face is detected, false otherwise
 */
internal suspend fun isValidPhoto(model: EditPersonViewModel, photo: MediaItem.Image): Boolean {
    // A URI without a path is rejected before any image is loaded.
    if (photo.uri.path == null) return false

    // A failed load throws here, and collectValidPhotos then leaves the photo out.
    val drawable = model.imageLoader.loadImage(photo.uri, Size(1000, 1000)).getOrThrow()
    val bitmap = drawable.toBitmap()
    val inputImage = InputImage.fromBitmap(bitmap, 0)

    // Zero faces and several faces are both rejected.
    return model.faceDetector.process(inputImage).await().size == 1
}
