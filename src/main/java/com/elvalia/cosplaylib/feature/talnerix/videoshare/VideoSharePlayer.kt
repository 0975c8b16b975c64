package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.app.Application
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.z0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class VideoSharePlayer(appContext: Application) {
    val playbackState = MutableStateFlow<VideoShareState>(VideoShareStateLoading)
    val playbackStateFlow: StateFlow<VideoShareState> = playbackState

    /**
     * Starts at 0x0, which videoSizeFlow filters out until the first real size arrives.
     */
    val videoSizeState = MutableStateFlow(VideoShareVideoSizeState(0, 0))
    val videoSizeFlow = VideoSharePlayerControllerFilter(videoSizeState)

    /**
     * The listener writes playbackState and videoSizeState on this controller and queries this
     * player.
     */
    val player: z0_2 = ExoPlayer.Builder(appContext).a().apply {
        U(2)
        l.a(PlayerEventListener(this@VideoSharePlayer, this))
    }

    var lastUrl: String? = null
}
