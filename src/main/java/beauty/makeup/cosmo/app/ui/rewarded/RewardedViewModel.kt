/*
 * Prepares a before/after photo pair for a rewarded-ad screen and, once a reward is granted,
 * passes the paths on for sharing. On creation it decodes both images from paths read from
 * SavedStateHandle and publishes them through state. It then stores a copy of the filtered bitmap
 * in state, watermarked unless the photo came from the camera, and reads the remaining reward
 * count. One-off navigation goes out on actionFlow as Close or Share. The screen must call
 * setRewardGranted before onAdDismiss for Share to be sent.
 */
package beauty.makeup.cosmo.app.ui.rewarded

import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.rewarded.RewardedAdDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import beauty.makeup.cosmo.app.utils.graphics.drawWatermark
import beauty.makeup.cosmo.app.utils.FileUtils

import dagger.hilt.android.lifecycle.HiltViewModel

import imaging.BitmapDecoder
import app.result.Failure
import app.result.Success
import beauty.makeup.cosmo.app.core.ErrorLogger

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RewardedViewModel @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val rewardedAdDataSource: RewardedAdDataSource,
    private val imageLoader: CosmoImageLoader,
    private val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle,
    private val analytics: Analytics
) : ViewModel() {

    /**
     * Holds the bitmaps as Success or Failure values, plus the remaining reward count shown as
     * progress.
     */
    private val mutableState = MutableStateFlow(RewardedUiState())
    val state = mutableState.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped. With
     * collectors, emit suspends until each one has taken the event.
     */
    private val mutableActionFlow = MutableSharedFlow<RewardedEvent>()
    val actionFlow = mutableActionFlow.asSharedFlow()

    private val originalImagePath = savedStateHandle.get<String?>("originalImagePath")
    private val filteredImagePath = savedStateHandle.get<String?>("filteredImagePath")
    /**
     * A missing key counts as a photo that did not come from the camera, which later means the
     * image gets a watermark.
     */
    private val photoFromCam = savedStateHandle.get<Boolean>("photoFromCam") ?: false

    /**
     * Both bitmaps are set only when filteredImagePath is non-null, so later reads must check
     * isInitialized first.
     */
    private lateinit var originalBitmap: Bitmap
    private lateinit var filteredBitmap: Bitmap
    private var rewardGranted = false

    init {
        val initResult: Result<Unit> = try {
            // With no filtered path nothing is decoded, the init result is still success and the
            // state keeps its defaults.
            if (filteredImagePath != null) {
                originalBitmap = BitmapDecoder.decodeBitmapFromFile(
                    originalImagePath?.let(FileUtils::fromPath),
                    BITMAP_MAX_SIZE
                )

                filteredBitmap =
                    BitmapDecoder.decodeBitmapFromFile(FileUtils.fromPath(filteredImagePath), BITMAP_MAX_SIZE)

                // The state gets the decoded original bitmap but only the filtered file; the
                // filtered bitmap itself comes later from saveImage.
                mutableState.update {
                    it.copy(
                        originalBitmap = Success(originalBitmap),
                        filteredImagePath = Success(FileUtils.fromPath(filteredImagePath))
                    )
                }

            }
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
        // emit suspends, so it needs a coroutine here. With no replay, Close is emitted only
        // once a collector has subscribed.
        initResult.onFailure { e ->
            viewModelScope.launch {
                ErrorLogger.logError(e)
                mutableActionFlow.subscriptionCount.first { it > 0 }
                mutableActionFlow.emit(RewardedEvent.Close)
            }
        }
        // Runs even when decoding failed, so the count check can emit a second Close after the one
        // from the failure path.
        viewModelScope.launch {
            if (::filteredBitmap.isInitialized) {
                // Passing the negated flag means camera photos get no watermark, for example
                // photoFromCam true gives withWatermark false.
                saveImage(!photoFromCam, filteredBitmap)
            }
            val remainingRewardedCount = rewardedAdDataSource.getRemainingRewardedCount()
            // Zero remaining rewards ends the flow with Close. Any other count is shown as
            // progress.
            if (remainingRewardedCount == 0) {
                mutableActionFlow.emit(RewardedEvent.Close)
            } else {
                mutableState.update { it.copy(progress = remainingRewardedCount) }
            }
        }
    }

    fun trackAccepted() {
        trackResult("accepted")
    }

    fun trackRejected() {
        trackResult("rejected")
    }

    /**
     * Draws on a mutable copy, so the caller's bitmap stays unchanged. The copy or the error ends
     * up in state.filteredBitmap.
     */
    suspend fun saveImage(withWatermark: Boolean, bitmap: Bitmap) {
        withContext(ioDispatcher) {
            try {
                // A bitmap with a null config throws here, and that exception takes the generic
                // branch and becomes a Failure.
                val copy = bitmap.copy(bitmap.config!!, true)
                val canvas = Canvas(copy)
                if (withWatermark) {
                    canvas.drawWatermark(imageLoader)
                }
                mutableState.update {
                    it.copy(filteredBitmap = Success(copy))
                }
                // The try expression's Result is the value of withContext, so onFailure below runs
                // after switching back to the caller's dispatcher.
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
        }.onFailure { e ->
            mutableState.update {
                it.copy(filteredBitmap = Failure(e))
            }
            ErrorLogger.logError(e)
        }
    }

    fun clearRewardGranted() {
        rewardGranted = false
    }

    fun setRewardGranted() {
        rewardGranted = true
    }

    fun onAdDismiss() {
        viewModelScope.launch {
            // The count rises and Share is emitted only if setRewardGranted ran after the last
            // clearRewardGranted and both paths exist.
            if (rewardGranted && originalImagePath != null && filteredImagePath != null) {
                // The stored count rises before Share is emitted, so it is raised even if the emit
                // then waits for a collector.
                rewardedAdDataSource.increaseRewardedCount()
                mutableActionFlow.emit(
                    RewardedEvent.Share(
                        originalPath = originalImagePath,
                        filteredPath = filteredImagePath,
                        photoFromCam = photoFromCam
                    )
                )
            }
        }
    }

    fun trackResult(action: String) {
        // Both tracking wrappers funnel into this single event and differ only in the result
        // value.
        analytics.logEvent("rewardedDealView", "result" to action)
    }

    companion object {
        /**
         * Size limit passed to the decoder for both the original and the filtered image.
         */
        private const val BITMAP_MAX_SIZE = 1500
    }
}
