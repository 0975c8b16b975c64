/*
 * Applies the active filter by loading its result image, saving it as a bitmap and emitting a
 * module-result event with the saved path, then logging analytics. Any other outcome emits an
 * unknown-error event. Timeouts are only logged, cancellation is rethrown, and other exceptions
 * are logged and also emit the error event.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import android.graphics.drawable.Drawable
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import androidx.core.graphics.drawable.toBitmap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

/**
 * Load failures are logged by the generic catch and emit an error event.
 */
internal suspend fun AiPhotoEditViewModel.onApplyClickAction() {
    try {
        // Stays false if there is no active filter id, the save returns null or seModule is null,
        // and each of these leads to the error branch.
        var isSuccess = false
        // Load the selected result image, save it to internal storage and pass its path on
        uiState.value.resolveActiveFilterId()?.let { filterId ->
            val img: Drawable = cosmoImageLoader.loadImageWithOptions(filterId, null, false).getOrThrow()
            val bitmap = img.toBitmap()
            val path = saveImageToInternal.saveImage(bitmap)
            if (path != null && seModule != null) {
                _events.emit(AiFilterEffect.ModuleResultDismissed(ModuleResultData(seModule.id, path)))
                isSuccess = true
            }
        }
        if (!isSuccess) {
            _events.emit(AiFilterEffect.ShowUnknownError())
            ErrorLogger.logThrowable(Throwable("Image cannot saved"))
        } else {
            with(uiState.value) {
                analytics.logEvent(
                    "moduleApplied",
                    "item" to selectedFilterId,
                    "appModule" to appModule.id,
                    "module" to seModule!!.id,
                    "category" to selectedCategoryId,
                )
            }
        }

    } catch (timeoutCancellationException: TimeoutCancellationException) {
        // TimeoutCancellationException is a subclass of CancellationException, so it must be
        // caught first or it would be rethrown; a timeout emits no error event.
        ErrorLogger.logException(timeoutCancellationException)
    } catch (cancellationException: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate instead of the generic catch swallowing
        // it.
        throw cancellationException
    } catch (exception: Exception) {
        ErrorLogger.logException(exception)
        _events.emit(AiFilterEffect.ShowUnknownError())
    }
}
