/*
 * Turns ExoPlayer callbacks into the controller's state flows: changes between playing and not
 * playing become VideoShareState values, and video size changes become size states. The view
 * model's togglePlayback reads these states. It therefore pauses on Empty, which means playing,
 * and resumes on Failed, which means stopped with no error.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareState.VideoShareStateEmpty
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareState.VideoShareStateSuccess
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareState.VideoShareStateIdle
import com.elvalia.cosplaylib.feature.talnerix.videoshare.VideoShareState.VideoShareStateFailed
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

class PlayerEventListener(
    private val controller: VideoSharePlayer,
    private val player: ExoPlayer
) : Player.Listener {
    /**
     * Playing gives Empty, buffering gives Success; otherwise Idle when there is a player error, else
     * Failed.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            controller.playbackState.value = VideoShareStateEmpty.INSTANCE
        } else {
            // Buffering is checked before the player error, so a stall reports Success even when
            // an error is also set.
            if (player.playbackState == Player.STATE_BUFFERING) {
                controller.playbackState.value = VideoShareStateSuccess.INSTANCE
            } else {
                if (player.playerError != null) {
                    controller.playbackState.value = VideoShareStateIdle.INSTANCE
                } else {
                    controller.playbackState.value = VideoShareStateFailed.INSTANCE
                }
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Every reported size is published, including 0x0; the filter collector downstream drops
        // sizes that are not positive.
        controller.videoSizeState.value = VideoShareVideoSizeState(videoSize.width, videoSize.height)
    }
}
