/*
 * Plays the video at videoPath inside a Compose layout and draws its own controls: tapping the
 * picture toggles play and pause, a play button fades in while paused, and a seek bar with times
 * and a shrink button sits over the bottom edge. VideoContent builds one ExoPlayer, hands it to a
 * PlayerView and drives it from a single isPlaying state, which taps write and a player listener
 * writes back. While playing, a coroutine polls the position into currentValue, which feeds the
 * slider and the time label, with formatTime giving mm:ss text.
 */
package beauty.makeup.cosmo.app.ui.components

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import androidx.media3.common.util.Util
import beauty.makeup.cosmo.app.R
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

@Composable
fun VideoContent(
    videoPath: String,
    shrinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    ConstraintLayout(modifier.fillMaxWidth()) {
        val (refVideo, refPlayButton, bar) = createRefs()

        // The playback position in milliseconds as a Float; it starts at 0 so the seek bar stays
        // hidden until the first poll reads a position.
        var currentValue by remember { mutableStateOf(0f) }
        // Starting at true makes the video play as soon as the player is ready, with no tap
        // needed.
        var isPlaying by remember { mutableStateOf(true) }
        val safeContext = LocalContext.current

        // Keyed only on the context, so the player and its media source are built once per context
        // and videoPath is read only on that build.
        val exoPlayer = remember(safeContext) {
            ExoPlayer.Builder(safeContext).build().apply {
                val defaultDataSourceFactory = DefaultDataSourceFactory(
                    safeContext, Util.getUserAgent(safeContext, safeContext.packageName)
                )

                val localVideoSource: MediaSource = ProgressiveMediaSource
                    .Factory(defaultDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(videoPath)))

                setMediaSource(localVideoSource)
                // prepare only loads the media; play and pause are issued further down from
                // isPlaying.
                prepare()
            }
        }

        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .constrainAs(refVideo) {
                    centerTo(parent)
                }
                .clickable { isPlaying = !isPlaying },
            factory = { context ->
                PlayerView(context).apply {
                    player = exoPlayer
                    // The built-in controller is switched off because this composable draws its
                    // own button and seek bar.
                    useController = false
                }
            })

        // This runs on every recomposition, so the player is repeatedly told to match isPlaying
        // rather than being toggled once.
        if (isPlaying) {
            exoPlayer.play()
        } else {
            exoPlayer.pause()
        }

        AnimatedVisibility(
            modifier = Modifier.constrainAs(refPlayButton) {
                centerTo(parent)
            },
            visible = !isPlaying,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // After playback has ended, play alone would not restart it, so the player is rewound
            // to 0 and prepared again before the isPlaying check plays it.
            IconButton(onClick = {
                isPlaying = true
                if (exoPlayer.playbackState == Player.STATE_ENDED) {
                    exoPlayer.seekTo(0)
                    exoPlayer.prepare()
                }
            }) {
               PlayIcon()
            }
        }

        // Keyed on Unit, so the listener is added once; on dispose the player is released, and it
        // must not be used after the composable leaves.
        DisposableEffect(Unit) {
            val listener = object : Player.Listener {
                override fun onIsPlayingChanged(playing: Boolean) {
                    // Writing player events back into isPlaying keeps the two in sync; when
                    // playback ends or pauses, the play button reappears. A buffering stall is ignored.
                    if (playing || exoPlayer.playbackState != Player.STATE_BUFFERING) {
                        isPlaying = playing
                    }
                }
            }

            exoPlayer.addListener(listener)

            onDispose {
                exoPlayer.removeListener(listener)
                exoPlayer.release()
            }
        }

        // Poll the playback position about 30 times a second while playing.
        if (isPlaying) {
            // The effect lives only while isPlaying is true: pausing removes it and cancels the
            // loop, and resuming starts a fresh one, so the position stays frozen while paused.
            // The delay is 1000 / 30, about 33 ms.
            LaunchedEffect(Unit) {
                while (true) {
                    currentValue = exoPlayer.currentPosition.toFloat()
                    delay(1.seconds / 30)
                }
            }
        }

        // Both checks keep the bar hidden until playback has moved and the player reports a
        // positive length, so the slider range never ends at zero or below.
        if (currentValue > 0f && exoPlayer.duration > 0) {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(top = 56.dp, start = 4.dp, end = 4.dp)
                    .constrainAs(bar) {
                        centerHorizontallyTo(parent)
                        bottom.linkTo(refVideo.bottom)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = formatTime(currentValue), modifier = Modifier.padding(horizontal = 4.dp),
                    color = Color.White
                )
                // Dragging updates the value and seeks at once; while playing, the poller
                // overwrites currentValue with the real position within about 33 ms.
                Slider(
                    value = currentValue,
                    onValueChange = {
                        currentValue = it
                        exoPlayer.seekTo(it.toLong())
                    },
                    modifier = Modifier
                        .weight(1f),
                    valueRange = 0f..exoPlayer.duration.toFloat(),
                    colors = SliderDefaults.colors(
                        thumbColor = Color.White,
                        activeTrackColor = Color.White,
                        inactiveTrackColor = Color.White.copy(alpha = 0.25f)
                    )
                )
                Text(
                    text = formatTime(exoPlayer.duration.toFloat()),
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = Color.White
                )
                // Pausing here makes the listener set isPlaying to false, so the play button shows
                // when the video is shown again.
                IconButton(onClick = {
                    shrinkClick()
                    exoPlayer.pause()
                }) {
                   ShrinkIcon()
                }
            }
        }
    }

}

/**
 * The milliseconds are cut to whole seconds and hours are dropped: 125000 gives 2 minutes and 125
 * % 60 = 5 seconds, so "02:05", and 3700000 gives 61 % 60 = 1 minute and 3700 % 60 = 40 seconds,
 * so "01:40".
 */
fun formatTime(millis: Float): String {
    return String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(millis.toLong()) % TimeUnit.HOURS.toMinutes(1),
        TimeUnit.MILLISECONDS.toSeconds(millis.toLong()) % TimeUnit.MINUTES.toSeconds(1)
    )
}

/** The play button's icon: a white play sign on a half-transparent dark circle. */
@Composable
private fun PlayIcon() = VideoControlIcon(R.drawable.ic_play)

/** The shrink button's icon, drawn like the play icon. */
@Composable
private fun ShrinkIcon() = VideoControlIcon(R.drawable.ic_shrink)

/**
 * The background is applied before the padding, so the circle covers the icon plus 8 dp on each
 * side.
 */
@Composable
private fun VideoControlIcon(@DrawableRes id: Int) {
    // The content description is null, so screen readers get no label from the icon itself.
    Icon(
        ImageVector.vectorResource(id),
        null,
        Modifier
            .background(Color.Black.copy(alpha = 0.5f), CircleShape)
            .padding(8.dp),
        Color.White
    )
}
