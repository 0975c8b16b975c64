/*
 * Draws a small, by default circle-shaped button with a gradient border and a gradient-painted
 * label. Colors and elevations are resolved from the CosmoButtonColors and CosmoButtonElevation
 * inputs for the current enabled state. They are handed to GradientBorderSurface along with the
 * click handler, shape and the same interaction source. Inside the surface, the content color and
 * a gradient text style are provided as composition locals before a centered Row lays out the
 * single Text.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography

@Composable
fun SecondaryGradientSmallButton(onClick: () -> Unit,
                             modifier: Modifier = Modifier,
                             enabled: Boolean = true,
                             shape: Shape = CircleShape,
                             colors: CosmoButtonColors = CosmoButtonDefaults.secondarySmallButtonColors(),
                             textColors: CosmoButtonColors = CosmoButtonDefaults.secondarySmallButtonColors(),
                             elevation: CosmoButtonElevation? = CosmoButtonDefaults.buttonElevation(),
                             contentPadding: PaddingValues = CosmoButtonDefaults.SmallButtonContentPadding,
                             interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
                             text: String,) {
    // The label gradient uses the container colors of textColors, not its content color. Because
    // textColors defaults to the same secondary small colors as colors, the label and border share
    // one gradient unless a caller overrides either.
    val textContainerColor = textColors.containerColor(enabled).value

    val containerColor = colors.containerColor(enabled).value
    val contentColor = colors.contentColor(enabled).value

    // Both elevations read State driven by the shared interactionSource, so presses can change
    // them. The Dp is unwrapped to a raw Float, and a null elevation gives 0f for both.
    val shadowElevation = elevation?.shadowElevation(enabled, interactionSource)?.value?.value ?: 0f
    val tonalElevation = elevation?.elevation(enabled, interactionSource)?.value?.value ?: 0f

    GradientBorderSurface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
        interactionSource = interactionSource,
        border = BorderStroke(1.dp, Brush.horizontalGradient(containerColor))
    ) {
        CompositionLocalProvider(
            LocalContentColor provides contentColor
        ) {
            ProvideTextStyle(
                value = LocalCosmoTypography.current.buttonS.merge(
                    TextStyle(brush = Brush.linearGradient(colors = textContainerColor))
                )
            ) {
                Row(
                    Modifier.padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text)
                }
            }
        }
    }
}
