package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.ui.components.SaveState
import com.elvalia.filebox.core.k_2
import kotlinx.coroutines.flow.FlowCollector

class VideoSaveCollector(
    private val viewModel: GenerationHistoryViewModel
) : FlowCollector<k_2> {

    /**
     * The dialog closes and the saved state is set for every emitted value, not only k_2.a_2.
     */
    override suspend fun emit(value: k_2) {
        when (value) {
            is k_2.a_2 -> {
                val videoUrl = value.a().b
                viewModel.saveVideoToGallery.saveVideo(videoUrl)
            }
        }
        viewModel.setActiveDialog(GenerationDialogState.None)
        viewModel.setSaveState(SaveState.SavedState)
    }
}
