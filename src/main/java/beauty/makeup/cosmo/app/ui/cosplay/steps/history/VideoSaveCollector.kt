package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.ui.components.SaveState
import com.elvalia.filebox.core.FileBoxRecordState
import kotlinx.coroutines.flow.FlowCollector

class VideoSaveCollector(
    private val viewModel: GenerationHistoryViewModel
) : FlowCollector<FileBoxRecordState> {

    /**
     * The dialog closes and the saved state is set for every emitted value, not only RecordStateReady.
     */
    override suspend fun emit(value: FileBoxRecordState) {
        when (value) {
            is FileBoxRecordState.RecordStateReady -> {
                val videoUrl = value.record.filePath
                viewModel.saveVideoToGallery.saveVideo(videoUrl)
            }

            else -> {}
        }
        viewModel.setActiveDialog(GenerationDialogState.None)
        viewModel.showActiveToast(SaveState.SavedState)
    }
}
