/*
 * Draws a clickable surface, announced as a button, whose outline is two strokes of the same width
 * and shape: one uses the border's own brush and one uses a brush built from the colors list.
 * Before that brush is built, each color equal to the theme surface color is swapped for an
 * elevation-tinted one from CosmoColorSchemeTokens. No background is drawn inside the outline.
 * Everything is applied as a single modifier chain on one Box when the instance is invoked during
 * composition.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import beauty.makeup.cosmo.app.theme.CosmoColorSchemeTokens
import beauty.makeup.cosmo.app.theme.surfaceColorAtElevation

/**
 * border is required here, unlike the optional border of the filled variant, and its width is used
 * for both strokes.
 */
internal class GradientBorderSurfaceContent(
    private val modifier: Modifier,
    private val shape: Shape,
    private val colors: List<Color>,
    private val border: BorderStroke,
    private val shadowElevation: Dp,
    private val interactionSource: MutableInteractionSource,
    private val contentColor: Color,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val absoluteElevation: Dp,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Order matters here. The size floor comes first, so the shadow, strokes and clip span the
        // enlarged area. The shadow uses clip = false and sits outside clip(shape), so it is not
        // cut off. Clickable follows the clip, so its bounded ripple in contentColor stays inside
        // the shape.
        Box(
            modifier =
                modifier
                    .minimumInteractiveComponentSize()
                    .shadow(shadowElevation, shape, clip = false)
                    .then(
                        Modifier
                            .border(border.width, border.brush, shape)
                            .border(
                                width = border.width,
                                brush =
                                    Brush.a(
                                        // Stops in the theme surface color are tinted for the elevation.
                                        colors.map { color ->
                                            if (color == MaterialTheme.colorScheme.surface) {
                                                // For colors = [surface, primary], the stops become
                                                // [surfaceColorAtElevation(absoluteElevation),
                                                // primary]. The comparison is exact, so
                                                // surface.copy(alpha = 0.5f) is not equal to surface
                                                // and is kept as given.
                                                CosmoColorSchemeTokens.current
                                                    .surfaceColorAtElevation(absoluteElevation)
                                            } else {
                                                color
                                            }
                                        },
                                    ),
                                shape = shape,
                            )
                            .clip(shape),
                    )
                    .clickable(
                        interactionSource = interactionSource,
                        indication =
                            ripple(
                                color = contentColor,
                                bounded = true,
                            ),
                        enabled = enabled,
                        role = Role.Button,
                        onClick = onClick,
                    ),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true,
            content = { content() },
        )
    }
}
