/*
 * Draws a clickable button with a transparent surface whose label is painted with a linear
 * gradient. Gradient stops come from textColors for the current enabled state, and both elevations
 * come from the optional elevation object, falling back to 0.dp when it is null. Nested
 * composition locals then set the ripple, the content color and a gradient text style before a
 * centered Row shows the Text. One interactionSource goes to both the elevation lookups and the
 * Surface, so the same press and hover state drives both.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.CosmoRippleAlpha
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography

/**
 * A button whose text is painted with a linear gradient built from [textColors].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CosmoGradientTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    textColors: CosmoButtonColors = CosmoButtonDefaults.gradientTextColors(),
    elevation: CosmoButtonElevation? = null,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = CosmoButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    text: String
) {
    // These colors become the gradient stops, so a change to enabled can change the gradient.
    val colors = textColors.colors(enabled).value
    // Only the text and the optional border are visible; the container stays see-through in every
    // state.
    val containerColor = Color.Transparent
    val contentColor = LocalCosmoColorScheme.current.buttonContent
    // The ripple is tinted with the scheme's buttonContent color at CosmoRippleAlpha rather than
    // the default ripple.
    val rippleConfiguration = RippleConfiguration(contentColor, CosmoRippleAlpha)
    // A null elevation gives 0.dp here and on the next line, so the button is flat.
    val shadowElevation = elevation?.shadowElevation(enabled, interactionSource)?.value ?: 0.dp
    val tonalElevation = elevation?.tonalElevation(enabled, interactionSource)?.value ?: 0.dp

    // The ripple configuration must wrap the Surface so that the Surface's click indication picks
    // it up.
    CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration) {
        Surface(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            color = containerColor,
            tonalElevation = tonalElevation,
            shadowElevation = shadowElevation,
            border = border,
            interactionSource = interactionSource
        ) {
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                // copy keeps buttonM's font and size and only adds the brush, which paints the
                // glyphs instead of a solid color.
                ProvideTextStyle(
                    LocalCosmoTypography.current.buttonM.copy(brush = Brush.linearGradient(colors))
                ) {
                    // The padding sits inside the Surface, so the clickable and ripple area
                    // includes it.
                    Row(
                        modifier = Modifier.padding(contentPadding),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = text)
                    }
                }
            }
        }
    }
}
