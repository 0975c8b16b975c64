/*
 * Draws a tappable surface by running surfaceModifier with the shape, resolved color, border and
 * shadow, then adding a ripple clickable and wrapping the content in a Box. All inputs come from
 * the constructor, the caller owns interactionSource, and the work happens when the instance is
 * invoked during composition.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

internal class CosmoSurfaceClickableContent(
    private val modifier: Modifier,
    private val shape: Shape,
    private val color: Color,
    private val absoluteElevation: Dp,
    private val border: BorderStroke?,
    private val shadowElevation: Dp,
    private val interactionSource: MutableInteractionSource,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // minimumInteractiveComponentSize goes on the caller's modifier before surfaceModifier, so
        // the size floor covers the styled shape too. Clickable comes last, so it spans the whole
        // surface, and role = null announces no button role.
        val clickableModifier =
            surfaceModifier(
                modifier = modifier.minimumInteractiveComponentSize(),
                shape = shape,
                color = color.resolveColor(absoluteElevation),
                border = border,
                shadowElevation = shadowElevation,
            )
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    enabled = enabled,
                    role = null,
                    onClick = onClick,
                )

        // propagateMinConstraints passes the Box's minimum size to the content, so a small single
        // child is stretched to fill the enforced touch area.
        Box(
            modifier = clickableModifier,
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true,
            content = { content() },
        )
    }
}
