/*
 * Saves every image of the pending selection's pack to the device in one background job. It logs
 * an analytics event with the selection's route and collection, switches the dialog to Saving, and
 * stores the new job in loadJob. Each download result overwrites the toast state, so the last
 * image to finish decides which toast is shown. Once all URLs are processed, the dialog returns to
 * None.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationDialogState
import cosplay.ai.superres.imagedownload.DownloadResult
import cosplay.ai.superres.imagedownload.ImageDownloader
import cosplay.ai.talnerix.common.data.model.result.getAllImageUrls
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ResultListSaveAllAction(private val viewModel: ResultListViewModel2) : () -> Unit {
    override operator fun invoke() {
        val selected = viewModel.pendingSelection.value
        val path = selected?.uploadArgument?.route
        val collection = selected?.uploadArgument?.collection_id
        viewModel.analytics.logEvent("packAllSaved", "path" to path, "collection" to collection)
        viewModel.setSelection(GenerationDialogState.Saving)
        val imageDownloader = ImageDownloader(viewModel.context, false, "Cosmo", false)
        // With no selection or no result data this list is null, so the loop is skipped and the
        // dialog is cleared right away.
        val list = viewModel.pendingSelection.value?.resultUiData?.getAllImageUrls()
        var generated = 0
        // Cancelling the previous job first keeps only one save running, so a second tap restarts
        // the whole pack.
        viewModel.loadJob?.cancel()
        // Each file name joins the current time in milliseconds with the URL's last path segment,
        // so a URL ending in /b.png becomes <millis>-b.png.
        viewModel.loadJob = viewModel.viewModelScope.launch {
            // Downloads every image of the pack one after another
            list?.forEach { url ->
                val result =
                    imageDownloader.downloadHighResImage(imageUrl = url, fileName = "${
                        System.currentTimeMillis()
                    }-${url.toUri().lastPathSegment}",
                        onProgress = { _, _ -> })
                when (result) {
                    is DownloadResult.Error -> {
                        viewModel.mutableUiState.update {
                            it.copy(
                                activeToastState = SaveState.SaveErrorState
                            )
                        }
                    }
                    is DownloadResult.Success -> {
                        viewModel.mutableUiState.update {
                            it.copy(
                                activeToastState = SaveState.SavedState
                            )
                        }
                    }
                }
                generated += 1
            }
            // Saved or failed, every image counts, so the dialog is cleared once the last one is
            // done, and at once for a pack with no image URLs.
            if (generated >= list.orEmpty().size) {
                viewModel.setSelection(GenerationDialogState.None)
            }
        }
    }
}
