/*
 * Saves an AI video to the gallery once it is downloaded by collecting the downloader's record
 * flow on IO. Each Idle record triggers a gallery save and the saved toast.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.lifecycle.viewModelScope
import com.elvalia.filebox.core.FileBoxRecordState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun ShareViewModel.onAiVideoSaveClick(videoUrl: String) {
    viewModelScope.launch {
        videoDownloader
            .observeFile(videoUrl)
            .flowOn(Dispatchers.IO)
            .collectLatest { record ->
                if (record is FileBoxRecordState.RecordStateIdle) {
                    saveVideoToGallery.saveVideo(record.record.filePath)
                    showSavedToast()
                }
            }
    }
}
