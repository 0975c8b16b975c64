/*
 * Draws a medium button filled with a brush from CosmoButtonColors. PrimaryGradientMediumButton
 * picks the content colour and brush for the enabled flag, places a transparent clickable Surface
 * around a Box painted with that brush, and provides the content colour to everything inside.
 * PrimaryGradientMediumButtonContent then applies the medium button text style and centres the
 * caller's row content within contentPadding.
 */
package beauty.makeup.cosmo.app.theme.components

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
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography

/**
 * Carries only the padding and row content; calling it emits the styled, centred row and nothing
 * else.
 */
private class PrimaryGradientMediumButtonContent(
    private val contentPadding: PaddingValues,
    private val content: @Composable RowScope.() -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // buttonM becomes the default style for any Text in content that does not set its own.
        ProvideTextStyle(LocalCosmoTypography.current.buttonM) {
            Row(
                modifier = Modifier.padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}

/**
 * The medium gradient button: the colours' gradient fills the clickable surface, and the
 * content is laid out by [PrimaryGradientMediumButtonContent].
 */
@Composable
fun PrimaryGradientMediumButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    colors: CosmoButtonColors = ComponentDefaults.gradientButtonColors(),
    contentPadding: PaddingValues = ComponentDefaults.contentPaddingMedium,
    content: @Composable RowScope.() -> Unit,
) {
    // Computed once and reused for the Surface and the LocalContentColor provider, so both show
    // the same disabled or enabled colour.
    val contentColor = colors.contentColor(enabled)
    // With a transparent Surface colour, the visible fill comes only from the brush below, clipped
    // to shape, while the Surface handles clicks and the enabled flag.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = Color.Transparent,
        contentColor = contentColor,
    ) {
        // The brush paints the Box's own bounds, which follow the padded row plus any size set
        // through modifier.
        Box(Modifier.background(colors.containerBrush(enabled)), contentAlignment = Alignment.Center) {
            // Called directly: an instance of a class implementing a composable function type
            // can't be handed on as a composable lambda.
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                PrimaryGradientMediumButtonContent(contentPadding, content)()
            }
        }
    }
}
