/*
 * Draws a non-clickable surface through the same surfaceModifier path as the clickable variant,
 * then adds a semantics block and an empty pointer handler. Unlike that variant, it enforces no
 * minimum touch size, so the surface keeps whatever size the caller's modifier and content give
 * it.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.r_2
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

internal class CosmoSurfaceContent(
    private val modifier: Modifier,
    private val shape: Shape,
    private val color: Color,
    private val absoluteElevation: Dp,
    private val border: BorderStroke?,
    private val shadowElevation: Dp,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // pointerInput is keyed on Unit, so the empty handler is installed once and is not
        // restarted by recomposition.
        val mergedModifier =
            surfaceModifier(
                modifier = modifier,
                shape = shape,
                color = color.resolveColor(absoluteElevation),
                border = border,
                shadowElevation = shadowElevation,
            )
                .semantics(mergeDescendants = false) { r_2.u(this) }
                // Empty pointer input makes the surface a hit target for touches.
                .pointerInput(Unit) { }

        // With propagateMinConstraints, a minimum size set on the caller's modifier is passed to
        // the content.
        Box(
            modifier = mergedModifier,
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true,
            content = { content() },
        )
    }
}
