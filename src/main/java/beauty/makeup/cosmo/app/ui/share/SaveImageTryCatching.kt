/*
 * Saves a bitmap to pictures and returns a Result. It draws an optional watermark on a mutable
 * copy, stores that copy and publishes it with the saved path to UI state. Then it runs the
 * counter, tracking, review and toast steps in order.
 */
package beauty.makeup.cosmo.app.ui.share

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.asImageBitmap
import app.result.Success
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.utils.graphics.drawWatermark
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update

internal class SaveImageTryCatching(
    private val bitmap: Bitmap,
    private val viewModel: ShareViewModel,
    private val withWatermark: Boolean,
) {
    suspend operator fun invoke(): Result<Unit> = try {
        // The mutable copy leaves the caller's bitmap untouched and lets Canvas draw on it. A null
        // config or a failed copy throws here and ends as a logged failure.
        val bitmapCopy = bitmap.copy(bitmap.config!!, true)!!
        val canvas = Canvas(bitmapCopy)
        if (withWatermark) {
            canvas.drawWatermark(viewModel.imageLoader)
        }
        val savedFile = viewModel.bitmapSaver.saveBitmapToPictures(bitmapCopy)
        viewModel.uiState.update {
            it.copy(filteredFile = Success(bitmapCopy.asImageBitmap()), savedPhotoPath = savedFile?.toString())
        }
        viewModel.mediaSaveCounter.increase()
        viewModel.trackSaveToAlbum()
        viewModel.requestReview()
        viewModel.showSavedToast()
        Result.success(Unit)
    } catch (e: TimeoutCancellationException) {
        ErrorLogger.logException(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorLogger.logException(e)
        Result.failure(e)
    }
}
