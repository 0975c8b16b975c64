/*
 * Records the URL, then combines its download stream with the player's playback-state flow, so
 * each new pair of states is copied into the view state. When a RecordStateIdle download is seen
 * and no file is loaded yet, its file is set on the player, prepared and played.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import androidx.media3.common.MediaItem
import com.elvalia.filebox.core.FileBoxRecordState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal suspend fun VideoShareFragmentViewModel.setVideoUrl(url: String) {
    videoUrl = url
    downloader.streamVideo(url)
        .combine(player.playbackStateFlow) { videoDownloadState, playerPlaybackState ->
            if (videoDownloadState is FileBoxRecordState.RecordStateIdle) {
                val filePath = videoDownloadState.record.filePath
                // Playback is started only for the first downloaded file
                if (player.currentFilePath == null) {
                    player.currentFilePath = filePath
                    val mediaItem = MediaItem.fromUri(filePath)
                    val exoPlayer = player.player
                    exoPlayer.setMediaItem(mediaItem)
                    exoPlayer.prepare()
                    exoPlayer.play()
                }
            }
            // _viewState must already hold a value; otherwise the !! throws.
            _viewState.value!!.copy(
                videoDownloadState = videoDownloadState,
                playerPlaybackState = playerPlaybackState
            )
        }
        .collectLatest {
            _viewState.value = it
        }
}
