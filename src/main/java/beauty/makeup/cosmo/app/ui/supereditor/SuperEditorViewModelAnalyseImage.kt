/*
 * Prepares the super editor for the stored photo. It resets the processing photo, then loads its
 * sampled image, creating one from the original if none is stored. It decodes that image and
 * passes the bitmap to the makeup manager. Any failure other than a plain cancellation is logged
 * and becomes an UnknownError pending action.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.graphics.BitmapFactory
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

internal suspend fun SuperEditorViewModel.analyseImage() {
    // keep only the first five fields; every other field goes back to its default
    photoDataSource.dataStore.updateData {
        ProcessingPhoto(
            it.component1(),
            it.originalImage,
            it.component3(),
            it.sampledImage,
            it.sampledImageSize,
        )
    }
    // TimeoutCancellationException is a subclass of CancellationException, so it must be caught
    // first: a timeout is then logged and reported, while any other cancellation is rethrown so
    // the coroutine stops.
    val error = try {
        val photo = photoDataSource.dataStore.data.first()
        val sampleImageFile = photo.sampledImage ?: createSampledImage(photo.originalImage)
        // decodeFile returns null if the file cannot be decoded; the !! below then throws, and the
        // generic branch turns that into UnknownError.
        val drawable = BitmapFactory.decodeFile(sampleImageFile.absolutePath)
        photoMakeupManager.initPhotoMakeup(
            bitmap = drawable!!,
            module = AppModule.SUPER_EDITOR,
            deeplinkSeModule = initialSeModule,
        )
        null
    } catch (e: TimeoutCancellationException) {
        ErrorLogger.logThrowable(e)
        e
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorLogger.logThrowable(e)
        e
    }
    if (error != null) {
        pendingAction.value = SuperEditorEvent.UnknownError
    }
}
