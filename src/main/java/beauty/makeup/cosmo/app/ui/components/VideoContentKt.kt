/*
 * Fills the available space with a ConstraintLayout hosting VideoContentLayout, and formats
 * millisecond durations as zero-padded minutes and seconds.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import java.util.concurrent.TimeUnit

@Composable
internal fun VideoContent(
    videoPath: String,
    shrinkClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(
        modifier = modifier.fillMaxSize()
    ) {
        VideoContentLayout(
            videoPath = videoPath,
            shrinkClick = shrinkClick
        )
    }
}

internal fun formatDuration(durationMillis: Float): String {
    val totalSeconds = durationMillis.toLong()

    // The float is cut to whole milliseconds and both fields wrap at 60, dropping hours: 3,725,900
    // ms gives 62 min and 5 s, shown as "02:05".
    val minutes = TimeUnit.MILLISECONDS.toMinutes(totalSeconds) % TimeUnit.HOURS.toMinutes(1)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(totalSeconds) % TimeUnit.MINUTES.toSeconds(1)

    return "%02d:%02d".format(minutes, seconds)
}
