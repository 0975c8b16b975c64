/*
 * Draws five stars and turns touches into ratings. A touch's x is measured against the row width,
 * split into five equal stars with gaps, then rounded up to the chosen interval and reported. The
 * shown value is never changed here; the caller must pass the reported value back in.
 */
package beauty.makeup.cosmo.app.ui.components.ratingbar

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.ui.components.ratingbar.model.GestureStrategy
import beauty.makeup.cosmo.app.ui.components.ratingbar.model.RatingInterval
import kotlin.math.ceil

private const val STAR_COUNT = 5

/**
 * A row of five stars showing [value]; each star is filled by the part of the value that falls on
 * it. A touch reports the rating under the finger, rounded up to [interval].
 */
@Composable
fun RatingBar(
    value: Float,
    painterEmpty: ImageVector,
    painterFilled: ImageVector,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp = 0.dp,
    strategy: GestureStrategy = GestureStrategy.DragAndPress,
    interval: RatingInterval = RatingInterval.Unconstrained,
    allowZeroRating: Boolean = true,
) {
    // rememberUpdatedState lets the long-running gesture detectors see the latest callback and
    // value without restarting.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentValue by rememberUpdatedState(value)
    val spacingPx = with(LocalDensity.current) { spacing.toPx() }

    fun ratingAt(x: Float, width: Int): Float {
        // The gaps are taken from the row width and the rest is split five ways. For example, 260
        // px with 10 px spacing gives 44 px stars and a 54 px step.
        val starWidth = (width - spacingPx * (STAR_COUNT - 1)) / STAR_COUNT
        // A row too narrow for its gaps keeps the current value rather than dividing by zero or a
        // negative width.
        if (starWidth <= 0f) return currentValue
        val step = starWidth + spacingPx
        // For example, x 120 with a 54 px step falls on index 2 and lies 12 px into it, giving
        // within 0.27 and raw 2.27. Full rounds this to 3 and Half to 2.5. A touch in a gap counts
        // as the whole star before it.
        val index = (x / step).toInt().coerceIn(0, STAR_COUNT - 1)
        val within = ((x - index * step) / starWidth).coerceIn(0f, 1f)
        val raw = (index + within).coerceIn(0f, STAR_COUNT.toFloat())
        val rating = when (interval) {
            RatingInterval.Full -> ceil(raw)
            RatingInterval.Half -> ceil(raw * 2) / 2
            RatingInterval.Unconstrained -> raw
        }
        // Rounding goes up, so a rating of 0 comes only from the very left edge. When zero is not
        // allowed, such a touch leaves the value as it is.
        return if (!allowZeroRating && rating == 0f) currentValue else rating
    }

    val input = when (strategy) {
        GestureStrategy.None -> Modifier
        // The keys restart the detectors when interval, the zero rule or spacing change, because
        // ratingAt reads those values directly.
        GestureStrategy.Press -> Modifier.pointerInput(interval, allowZeroRating, spacingPx) {
            detectTapGestures { offset -> currentOnValueChange(ratingAt(offset.x, size.width)) }
        }
        GestureStrategy.DragAndPress -> Modifier
            .pointerInput(interval, allowZeroRating, spacingPx) {
                detectTapGestures { offset -> currentOnValueChange(ratingAt(offset.x, size.width)) }
            }
            .pointerInput(interval, allowZeroRating, spacingPx) {
                detectHorizontalDragGestures { change, _ ->
                    currentOnValueChange(ratingAt(change.position.x, size.width))
                }
            }
    }

    Row(
        modifier = modifier.then(input),
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        repeat(STAR_COUNT) { index ->
            val fill = (value - index).coerceIn(0f, 1f)
            Box {
                Icon(imageVector = painterEmpty, contentDescription = null, tint = Color.Unspecified)
                if (fill > 0f) {
                    Icon(
                        imageVector = painterFilled,
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.drawWithContent {
                            // The filled icon is drawn over the empty one and clipped from the
                            // left to its fill share of the width.
                            clipRect(right = size.width * fill) { this@drawWithContent.drawContent() }
                        },
                    )
                }
            }
        }
    }
}
