/*
 * Draws a horizontal progress bar on a Canvas: first a track across the full width in one color,
 * then a brush-filled segment from 0 to the clamped progress. Both passes go through drawProgress,
 * which maps fractions to pixel x positions and mirrors them in right-to-left layouts. It also
 * pulls capped line ends inward so the caps are not cut off at the edges. The stroke width equals
 * the canvas height, and the outer CircleShape clip rounds the bar's ends.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.ui.theme.appGradientColors

import kotlin.math.abs

private val progressAnimationSpec = TweenSpec<Float>(durationMillis = 100)

private val indicatorWidth = 240.dp
private val indicatorHeight = 4.0.dp

@Composable
fun MileTiaLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    brush: Brush = Brush.b(Color.appGradientColors),
    trackColor: Color = MaterialTheme.colorScheme.t(),
    strokeCap: StrokeCap = ProgressIndicatorDefaults.a(),
) {

    // Out-of-range input is clamped, for example 1.3 draws a full bar and -0.2 draws none, and the
    // same value feeds the progress semantics.
    val coercedProgress = progress.coerceIn(0f, 1f)

    val indicatorModifier = modifier
        .clip(CircleShape)
        .progressSemantics(coercedProgress)
        .r(indicatorWidth, indicatorHeight)

    Canvas(modifier = indicatorModifier) {

        // The track is drawn first so the progress segment paints over it.
        drawTrack(
            color = trackColor,
            strokeWidth = size.height,
            strokeCap = strokeCap
        )

        drawProgress(
            start = 0f,
            end = coercedProgress,
            brush = brush,
            strokeWidth = size.height,
            strokeCap = strokeCap
        )
    }


}

/**
 * Reuses drawProgress over the full 0..1 range; a gradient of two identical stops acts as a solid
 * brush.
 */
private fun DrawScope.drawTrack(
    color: Color,
    strokeWidth: Float,
    strokeCap: StrokeCap
) = drawProgress(0f, 1f, Brush.linearGradient(listOf(color, color)), strokeWidth, strokeCap)

private fun DrawScope.drawProgress(
    start: Float,
    end: Float,
    brush: Brush,
    strokeWidth: Float,
    strokeCap: StrokeCap
) {
    val width = size.width
    val height = size.height
    val yOffset = height / 2
    // Example: width 240px, start 0 and end 0.25 map to x 0..60 in left-to-right and 180..240 in
    // right-to-left.
    val isLtr = layoutDirection == LayoutDirection.Ltr

    // In right-to-left layouts the segment is mirrored
    val adjustedStart = if (isLtr) start * width else (1f - end) * width
    val adjustedEnd = if (isLtr) end * width else (1f - start) * width

    // The cap and clamping apply only when the cap is not StrokeCap.a() and the bar is at least as
    // wide as it is tall.
    if (strokeCap != StrokeCap.a() && !(height > width)) {
        // Keeps the stroke ends inside the canvas bounds
        val halfStroke = strokeWidth / 2f
        // Example: strokeWidth 4 gives halfStroke 2, so an end at 0 moves to 2 and one at 240
        // moves to 238, leaving room for the cap to extend.
        val clampedStart = adjustedStart.coerceIn(halfStroke..(width - halfStroke))
        val clampedEnd = adjustedEnd.coerceIn(halfStroke..(width - halfStroke))

        val progressFraction = abs(end - start)
        // Skipping an empty range keeps progress 0 from drawing anything, since the clamped ends
        // of a capped line would still be painted.
        if (progressFraction > 0f) {
            drawLine(
                brush = brush,
                start = Offset(clampedStart, yOffset),
                end = Offset(clampedEnd, yOffset),
                strokeWidth = strokeWidth,
                cap = strokeCap
            )
        }
    } else {
        // This branch passes no cap, so drawLine uses its default cap with the unclamped mapped
        // positions.
        drawLine(
            brush = brush,
            start = Offset(adjustedStart, yOffset),
            end = Offset(adjustedEnd, yOffset),
            strokeWidth = strokeWidth
        )
    }
}
