/*
 * Shares an AI video through the system share sheet once the downloader's record flow reports it
 * Idle. Errors from the flow or from sharing are logged and turned into an Idle event, while plain
 * cancellation is rethrown.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.lifecycle.viewModelScope
import com.elvalia.filebox.core.FileBoxRecordState
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.ErrorLogger
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun ShareViewModel.onAiVideoShareClick(videoUrl: String) {
    viewModelScope.launch {
        val result = try {
            videoDownloader
                .observeFile(videoUrl)
                .flowOn(Dispatchers.IO)
                .collectLatest { record ->
                    if (record is FileBoxRecordState.RecordStateIdle) {
                        // The downloaded video goes to the system share sheet with the share text.
                        shareFile.shareFile(
                            file = File(record.record.filePath),
                            isVideo = true,
                            textResource = R.string.share_text
                        )
                    }
                }
            // Reached only after the collected flow completes without throwing.
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logException(e)
            Result.failure(e)
        } catch (e: CancellationException) {
            // Coroutine cancellation must propagate
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Result.failure(e)
        }

        // Only failures emit Idle, and a successful share leaves the event flow untouched.
        result.onFailure {
            eventFlow.emit(ShareAction.Idle())
        }
    }
}
