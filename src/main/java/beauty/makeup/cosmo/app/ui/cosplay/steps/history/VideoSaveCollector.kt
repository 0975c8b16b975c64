package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.ui.components.SaveState
import com.elvalia.filebox.core.FileBoxRecordState
import kotlinx.coroutines.flow.FlowCollector

class VideoSaveCollector(
    private val viewModel: GenerationHistoryViewModel
) : FlowCollector<FileBoxRecordState> {

    /**
     * The finished download (RecordStateIdle) is saved, then the dialog closes and the saved state
     * is set; a failed download only closes the dialog, and the states before the end are ignored.
     */
    override suspend fun emit(value: FileBoxRecordState) {
        when (value) {
            is FileBoxRecordState.RecordStateIdle -> {
                val videoUrl = value.record.filePath
                viewModel.saveVideoToGallery.saveVideo(videoUrl)
            }

            is FileBoxRecordState.RecordStateFailed -> {
                viewModel.setActiveDialog(GenerationDialogState.None)
                return
            }

            else -> return
        }
        viewModel.setActiveDialog(GenerationDialogState.None)
        viewModel.showActiveToast(SaveState.SavedState)
    }
}
