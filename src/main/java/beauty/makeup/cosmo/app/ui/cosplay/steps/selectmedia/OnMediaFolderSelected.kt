/*
 * Stores the chosen media folder in the UI state; update retries the copy if the state changes
 * concurrently.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import beauty.makeup.cosmo.app.data.media.MediaFolder
import kotlinx.coroutines.flow.update

internal class OnMediaFolderSelected(
    private val viewModel: SelectMediaViewModel,
) : (MediaFolder) -> Unit {
    override fun invoke(mediaFolder: MediaFolder) {
        viewModel.uiState.update {
            it.copy(selectedMediaFolder = mediaFolder)
        }
    }
}
