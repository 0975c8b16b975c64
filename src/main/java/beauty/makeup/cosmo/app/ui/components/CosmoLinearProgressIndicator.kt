/*
 * Draws a 240×4 dp pill-shaped progress bar on a Canvas. The composable clamps progress to 0..1
 * and reports it through progress semantics. It then calls drawLinearIndicator twice in order:
 * first a full-width track in trackColor, then the filled part with the caller's brush painted
 * over it. drawLinearIndicator turns a fraction into start and end x positions, mirrors them for
 * right-to-left layouts, and for round caps pulls both ends inward so the cap stays inside the
 * bar.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.CircleShape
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
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import kotlin.math.abs

val IndicatorWidth = 240.dp
val IndicatorHeight = 4.dp

@Composable
fun CosmoLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    brush: Brush = Brush.horizontalGradient(
        listOf(
            LocalCosmoColorScheme.current.white100,
            LocalCosmoColorScheme.current.white100
        )
    ),
    trackColor: Color = LocalCosmoColorScheme.current.white52,
    strokeCap: StrokeCap = ProgressIndicatorDefaults.LinearStrokeCap,
) {
    // Sanitize progress value - ensure it's between 0 and 1
    val coercedProgress = progress.coerceIn(0f, 1f)

    Canvas(
        modifier
            .clip(CircleShape)
            .progressSemantics(coercedProgress)
            .size(
                width = IndicatorWidth,
                height = IndicatorHeight
            )
    ) {
        // The canvas height in pixels is used as the stroke width, so the line fills the bar's
        // full thickness; at density 2 the 4 dp height gives an 8 px stroke.
        val height = size.height

        // Track
        drawLinearIndicator(
            1f,
            Brush.linearGradient(listOf(trackColor, trackColor)),
            height,
            strokeCap
        )

        // Progress indicator
        drawLinearIndicator(
            coercedProgress,
            brush,
            height,
            strokeCap
        )
    }
}

fun DrawScope.drawLinearIndicator(
    endFraction: Float,
    brush: Brush,
    strokeWidth: Float,
    strokeCap: StrokeCap
) {
    val y = size.height / 2

    val isRtl = layoutDirection == LayoutDirection.Rtl
    // Right-to-left fills grow from the right edge: a width of 480 px and a fraction of 0.25 give
    // 360..480, while left-to-right gives 0..120.
    val start = if (isRtl) (1 - endFraction) * size.width else 0f
    val end = if (isRtl) size.width else endFraction * size.width

    if (strokeCap == StrokeCap.Butt || size.height > size.width) {
        drawLine(
            brush,
            Offset(start, y),
            Offset(end, y),
            strokeWidth,
            StrokeCap.Butt
        )
    } else {
        // Round stroke line caps are drawn outside the size of the drawLine. In order to do this,
        // we have to inset the minimum and maximum limits by half the stroke width.
        val strokeCapOffset = strokeWidth / 2
        // With an 8 px stroke on a 480 px width the range is 4..476, so a 0..120 fill becomes
        // 4..120 and its round caps span 0..124.
        val coerceRange = strokeCapOffset..(size.width - strokeCapOffset)
        val coercedStart = start.coerceIn(coerceRange)
        val coercedEnd = end.coerceIn(coerceRange)

        // Skip drawing when there is nothing to show
        if (abs(endFraction) > 0f) {
            drawLine(
                brush,
                Offset(coercedStart, y),
                Offset(coercedEnd, y),
                strokeWidth,
                strokeCap
            )
        }
    }
}
