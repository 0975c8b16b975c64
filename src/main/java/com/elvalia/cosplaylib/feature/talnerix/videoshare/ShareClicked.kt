/*
 * Prepares a video for sharing. The share state is reset to inactive, and after a 600 ms pause
 * each RecordStateIdle emission of the download stream sets ReadyToShare with the record's file
 * path.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import com.elvalia.filebox.core.FileBoxRecordState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import app.share.ShareState

internal suspend fun VideoShareFragmentViewModel.onShareClicked() {
    _downloadState.value = ShareState.InactiveState
    delay(600)
    downloader.streamVideo(videoUrl)
        .flowOn(Dispatchers.IO)
        .collectLatest {
            if (it is FileBoxRecordState.RecordStateIdle) {
                _downloadState.value = ShareState.ReadyToShare(it.record.filePath)
            }
        }
}
