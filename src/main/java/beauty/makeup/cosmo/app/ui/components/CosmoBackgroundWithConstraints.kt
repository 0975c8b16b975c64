/*
 * Gives content a Material3 Surface background, shape, border and content color while still
 * letting it read its incoming constraints through BoxWithConstraints. The color defaults to the
 * theme background, and contentColorFor picks the matching content color. Alignment and
 * min-constraint propagation pass unchanged to the inner box.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

@Composable
public fun CosmoBackgroundWithConstraints(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit,
) {
    Surface(modifier = modifier, shape = shape, color = color, contentColor = contentColor, border = border) {
        // The box is laid out inside the Surface, so the maxWidth and maxHeight that content reads
        // come from the constraints the Surface receives after the caller's modifier.
        BoxWithConstraints(
            contentAlignment = contentAlignment,
            propagateMinConstraints = propagateMinConstraints,
            content = content
        )
    }
}
