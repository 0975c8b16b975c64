/*
 * Draws a slider track on a canvas as two rounded 8dp lines. The first is a full-width inactive
 * line. The second is an active line from the point of initialValue to the point of the slider's
 * current value, so it grows in either direction from that start, such as the centre of a -1..1
 * range. The initial point uses the valueRange parameter, while the slider's offset uses
 * sliderState.valueRange, so the two are expected to match.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.abs

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SliderTrack(
        sliderState: SliderState,
        activeTrackColor: Color,
        inactiveTrackColor: Color,
        modifier: Modifier = Modifier,
        valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
        initialValue: Float = 0f,
) {
    val trackHeight = 8.dp
    // Clamping keeps the start point on the track; for example, 1.5 in a 0..1 range becomes 1.
    val safeInitialValue = initialValue.coerceIn(valueRange.start, valueRange.endInclusive)

    Canvas(modifier = modifier.fillMaxWidth().height(trackHeight)) {
        // In right-to-left layouts the track starts at the right edge, so (trackEnd - trackStart)
        // is negative and later offsets move leftward.
        val isRtl = layoutDirection == LayoutDirection.Rtl
        val startX = 0f
        val endX = size.width
        val trackStart = if (isRtl) endX else startX
        val trackEnd = if (isRtl) startX else endX

        // Draw inactive track
        drawLine(
                color = inactiveTrackColor,
                start = Offset(trackStart, center.y),
                end = Offset(trackEnd, center.y),
                strokeWidth = trackHeight.toPx(),
                cap = StrokeCap.Round
        )

        // Fraction of the track, from 0 to 1, where the initial value sits; for -1..1 with an
        // initial value of 0, this is (1 + 0) / 2 = 0.5.
        val initialPosition =
                if (valueRange.start < 0) {
                    val totalRange = abs(valueRange.start) + valueRange.endInclusive
                    (abs(valueRange.start) + safeInitialValue) / totalRange
                } else {
                    (safeInitialValue - valueRange.start) /
                            (valueRange.endInclusive - valueRange.start)
                }

        // Pixel x of the start point; with width 400 and fraction 0.5 it is 200 in both
        // directions, since the RTL case gives 400 + (-400 × 0.5) = 200.
        val initialPositionX = trackStart + (trackEnd - trackStart) * initialPosition
        // Offsets from the initial point by the slider's distance from the initial value over its
        // full span. For a range of -1..1 and a value of 0.5, that is 0.25 of the width past the
        // centre.
        val activePositionX =
                trackStart +
                        (trackEnd - trackStart) * initialPosition +
                        ((sliderState.value - safeInitialValue) /
                                (sliderState.valueRange.endInclusive -
                                        sliderState.valueRange.start)) *
                                (trackEnd - trackStart)

        // Draw active track
        drawLine(
                color = activeTrackColor,
                start = Offset(initialPositionX, center.y),
                end = Offset(activePositionX, center.y),
                strokeWidth = trackHeight.toPx(),
                cap = StrokeCap.Round
        )
    }
}
