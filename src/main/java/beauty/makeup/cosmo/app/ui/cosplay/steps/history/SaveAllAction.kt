/*
 * Saves each image URL through ImageDownloader and pushes the progress to uiState, then closes the
 * dialog and shows the saved toast. Any exception only closes the dialog, and the view model's job
 * is always cleared.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import cosplay.ai.superres.imagedownload.ImageDownloader
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update

class SaveAllAction(
    private val allImageUrls: List<String>?,
    private val viewModel: GenerationHistoryViewModel,
    private val downloader: ImageDownloader,
    private val downloadedCount: kotlin.jvm.internal.Ref.IntRef
) {

    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            // A null list skips the loop but still reports success.
            allImageUrls?.forEach { url ->
                downloader.downloadAndSaveImage(url)
                downloadedCount.element++
                val progress = downloadedCount.element.toFloat() / allImageUrls.size.toFloat()
                viewModel.uiState.update { state -> state.copy(downloadProgress = progress) }
                // If the scope is cancelled, this throws after the current image; the exception is
                // caught as an Exception, so the dialog closes.
                scope.ensureActive()
            }
            viewModel.setActiveDialog(GenerationDialogState.None)
            viewModel.showActiveToast(beauty.makeup.cosmo.app.ui.components.SaveState.SavedState)
        } catch (e: Exception) {
            viewModel.setActiveDialog(GenerationDialogState.None)
        } finally {
            viewModel.job = null
        }
    }
}
