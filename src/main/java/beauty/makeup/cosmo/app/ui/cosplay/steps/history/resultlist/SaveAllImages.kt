package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import beauty.makeup.cosmo.app.ui.components.SaveState

import cosplay.ai.superres.imagedownload.ImageDownloader

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update

/**
 * downloadedCount is shared by reference, so the caller can still read the saved count after a
 * failure.
 */
internal suspend fun ResultListViewModel.saveAllImages(
    allImageUrls: List<String>?,
    downloader: ImageDownloader,
    downloadedCount: Ref.IntRef
) {
    try {
        allImageUrls?.forEach { url ->
            downloader.downloadAndSaveImage(url)
            // With 4 urls, progress goes 0.25, 0.5, 0.75, 1.0.
            downloadedCount.element++
            mutableUiState.update { state ->
                state.copy(downloadProgress = downloadedCount.element.toFloat() / allImageUrls.size.toFloat())
            }
            // cooperative cancellation point
            coroutineContext.ensureActive()
        }
        clearSelection()
        showActiveToast(SaveState.SavedState)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // On failure the selection is cleared, but the saved toast is not shown.
        clearSelection()
    } finally {
        // Reset the job only if it is still this one
        if (loadJob === coroutineContext[Job]) loadJob = null
    }
}
