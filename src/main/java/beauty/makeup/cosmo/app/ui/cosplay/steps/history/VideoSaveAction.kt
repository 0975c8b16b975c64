/*
 * Saves a video by starting simulated progress, then collecting the file's download states, with
 * the upstream on IO, into VideoSaveCollector.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class VideoSaveAction(
    private val viewModel: GenerationHistoryViewModel,
    private val videoUrl: String
) {
    suspend operator fun invoke() {
        // Start progress update
        viewModel.viewModelScope.launch {
            // It is launched separately so that the progress loop runs while observeFile is being
            // collected.
            MakeProgressAction(viewModel)()
        }
        
        // Get download record states from FileBox
        viewModel.videoDownloader.observeFile(videoUrl)
            .flowOn(Dispatchers.IO)
            .collectLatest(VideoSaveCollector(viewModel)::emit)
    }
}
