/*
 * Owns one looping ExoPlayer and the two state flows its listener writes. Playback state starts at
 * Loading, and video size starts at 0x0. Consumers read the filtered size flow, which hides that
 * initial zero size.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareState.VideoShareStateLoading
import android.app.Application
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class VideoSharePlayer(appContext: Application) {
    val playbackState = MutableStateFlow<VideoShareState>(VideoShareStateLoading.INSTANCE)
    val playbackStateFlow: StateFlow<VideoShareState> = playbackState

    val videoSizeState = MutableStateFlow(VideoShareVideoSizeState(0, 0))
    val videoSizeFlow = VideoSharePlayerControllerFilter(videoSizeState)

    val player: ExoPlayer = ExoPlayer.Builder(appContext).build().apply {
        repeatMode = Player.REPEAT_MODE_ALL
        // The listener gets both this controller and the player, so it can read player state and
        // publish to the flows declared above. Those flows are initialized earlier in declaration
        // order.
        addListener(PlayerEventListener(this@VideoSharePlayer, this))
    }

    var currentFilePath: String? = null
}
