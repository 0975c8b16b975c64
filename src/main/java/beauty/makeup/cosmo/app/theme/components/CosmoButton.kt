/*
 * Draws Cosmo buttons as a Material Surface that handles click, shape, border and enabled state,
 * while a Box inside it paints the brush from CosmoButtonColors. The enabled flag picks both the
 * brush and the content colour. PrimaryLargeButton and PrimaryMediumButton only fix the text style
 * and the default padding, then delegate to CosmoButton. Their colour defaults, chipColors and
 * buttonColors, resolve to the same set.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography

/**
 * The Cosmo button: a clickable surface filled with the colours' container (flat or gradient),
 * its content laid out in a centred row inside [contentPadding], in [textStyle].
 */
@Composable
fun CosmoButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    colors: CosmoButtonColors = ComponentDefaults.buttonColors(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ComponentDefaults.contentPaddingMedium,
    textStyle: TextStyle = LocalCosmoTypography.current.buttonM,
    content: @Composable RowScope.() -> Unit,
) {
    // This is resolved once, so the Surface and the content get the same colour whether the button
    // is enabled or disabled.
    val contentColor = colors.contentColor(enabled)
    // The Surface is filled with transparent because a single Color cannot hold a gradient, so the
    // Box below draws the fill instead.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = Color.Transparent,
        contentColor = contentColor,
        border = border,
    ) {
        // The background goes on before the Row's padding, so the brush also fills the padding
        // area. With the medium padding that is 32 dp left and right and 14 dp top and bottom.
        Box(Modifier.background(colors.containerBrush(enabled)), contentAlignment = Alignment.Center) {
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                // ProvideTextStyle merges textStyle into the current style, so a Text in content
                // that sets no style uses buttonM by default.
                ProvideTextStyle(textStyle) {
                    // The row centres the content both ways, so an icon and a label stay in the
                    // middle however wide the modifier makes the button.
                    Row(
                        modifier = Modifier.padding(contentPadding),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                        content = content,
                    )
                }
            }
        }
    }
}

/** The large flat button (large padding, buttonL). */
@Composable
fun PrimaryLargeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    colors: CosmoButtonColors = ComponentDefaults.chipColors(),
    contentPadding: PaddingValues = ComponentDefaults.contentPaddingLarge,
    content: @Composable RowScope.() -> Unit,
) = CosmoButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    colors = colors,
    contentPadding = contentPadding,
    textStyle = LocalCosmoTypography.current.buttonL,
    content = content,
)

/** The medium flat button (medium padding, buttonM). */
@Composable
fun PrimaryMediumButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    colors: CosmoButtonColors = ComponentDefaults.buttonColors(),
    contentPadding: PaddingValues = ComponentDefaults.contentPaddingMedium,
    content: @Composable RowScope.() -> Unit,
) = CosmoButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    colors = colors,
    contentPadding = contentPadding,
    textStyle = LocalCosmoTypography.current.buttonM,
    content = content,
)
