/*
 * Draws a clickable surface, announced as a button, filled with a brush built from the colors list
 * and optionally outlined by a BorderStroke. As in the outlined variant, each color equal to the
 * theme surface color is replaced by an elevation-tinted one before the brush is built. On
 * invocation, one Box gets the size floor, shadow, border, fill, clip and clickable in that order.
 * Its content runs with BoxScope as receiver.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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

internal class GradientSurfaceContent(
    private val modifier: Modifier,
    private val shape: Shape,
    private val colors: List<Color>,
    private val border: BorderStroke?,
    private val shadowElevation: Dp,
    private val interactionSource: MutableInteractionSource,
    private val contentColor: Color,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val absoluteElevation: Dp,
    private val content: @Composable BoxScope.() -> Unit,
) {
    /**
     * The lambda handed to Box calls content inside Box's BoxScope, so children can use align or
     * matchParentSize against the surface.
     */
    @Composable
    operator fun invoke() {
        // The shadow has clip = false and comes before clip(shape), so it stays visible outside
        // the shape. The border is declared outside the background, and Modifier.border draws
        // after the content it wraps, so the stroke lies over the fill. Clickable comes after the
        // clip, which keeps the bounded contentColor ripple within the shape.
        Box(
            modifier =
                modifier
                    .minimumInteractiveComponentSize()
                    .shadow(shadowElevation, shape, clip = false)
                    .then(
                        Modifier
                            .then(
                                border?.run {
                                    // A null border makes the elvis fall back to a plain Modifier,
                                    // so nothing is added. Otherwise the stroke uses the border's
                                    // width and brush with the surface shape.
                                    Modifier.border(this.width, this.brush, shape)
                                } ?: Modifier,
                            )
                            .background(
                                brush =
                                    Brush.a(
                                        // Stops in the theme surface color are tinted for the elevation.
                                        colors.map { color ->
                                            if (color == MaterialTheme.colorScheme.surface) {
                                                // For colors = [primary, surface], the fill stops
                                                // become [primary,
                                                // surfaceColorAtElevation(absoluteElevation)]. Only
                                                // exact matches with
                                                // MaterialTheme.colorScheme.surface are replaced.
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
