/*
 * Passes straight through to the Material Surface, using the Cosmo surface colour and a rectangle
 * as its defaults.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.contentColorFor

/**
 * A surface in the theme's colours.
 */
@Composable
fun CosmoSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = LocalCosmoColorScheme.current.surface,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    // contentColor defaults to contentColorFor(color), so passing only a different color also
    // moves the default content colour to match it.
    Surface(modifier = modifier, shape = shape, color = color, contentColor = contentColor, border = border, content = content)
}
