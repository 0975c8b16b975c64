package com.elvalia.cosplaylib.feature.talnerix.videoshare

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

class PlayerEventListener(
    private val controller: VideoSharePlayer,
    private val player: ExoPlayer
) : Player.Listener {
    /**
     * Playing gives Empty, buffering gives Success; otherwise Idle when a() is non-null, else
     * Failed.
     */
    override fun m0(isPlaying: Boolean) {
        if (isPlaying) {
            controller.playbackState.value = VideoShareStateEmpty
        } else {
            if (player.R() == Player.STATE_BUFFERING) {
                controller.playbackState.value = VideoShareStateSuccess
            } else {
                if (player.a() != null) {
                    controller.playbackState.value = VideoShareStateIdle
                } else {
                    controller.playbackState.value = VideoShareStateFailed
                }
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Every size change replaces the state, including zero sizes, which videoSizeFlow hides
        // from collectors.
        controller.videoSizeState.value = VideoShareVideoSizeState(videoSize.a, videoSize.b)
    }
}
