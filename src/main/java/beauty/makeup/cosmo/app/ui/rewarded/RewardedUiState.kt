package beauty.makeup.cosmo.app.ui.rewarded

import android.graphics.Bitmap
import app.result.AsyncResult
import app.result.EmptyObservableValue
import java.io.File

/**
 * The rewarded-ad offer: the original photo, the edited one (with the watermark where it gets
 * one) and [progress], the rewarded saves left.
 */
data class RewardedUiState(
    val originalBitmap: AsyncResult<Bitmap> = EmptyObservableValue,
    val filteredImagePath: AsyncResult<File> = EmptyObservableValue,
    val filteredBitmap: AsyncResult<Bitmap> = EmptyObservableValue,
    val progress: Int = 0,
)
