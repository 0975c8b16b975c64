/*
 * Builds a small primary button from a CosmoButtonColors and an optional CosmoButtonElevation,
 * then hands plain values to CosmoButtonPrimarySmallButton. Colors are resolved once for the
 * enabled flag. Elevations are resolved with the same interactionSource that is later given to the
 * button, so both see the same interactions. A ripple configuration built from the content color
 * is provided around the inner button.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.theme.CosmoRippleAlpha

/**
 * Resolves the state-dependent colors and elevations to plain values, then draws
 * CosmoButtonPrimarySmallButton with a ripple tinted by the content color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PrimarySmallButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: CosmoButtonColors = ComponentDefaults.chipColors(),
    elevation: CosmoButtonElevation? = ComponentDefaults.chipDimens(),
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ComponentDefaults.contentPaddingSmall,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    // The same resolved content color is used both as the button's color and as the ripple tint
    // below.
    val contentColor = colors.contentColor(enabled).value
    val containerColor = colors.containerColor(enabled).value
    // Ripple is tinted with the content color
    val rippleTheme = RippleConfiguration(
        color = contentColor,
        rippleAlpha = CosmoRippleAlpha
    )

    // This must run before the next line. That line declares a local named elevation, which
    // shadows the parameter. With a null elevation, both values become 0.dp.
    val shadowElevation = elevation?.shadowElevation(enabled, interactionSource)?.value ?: 0.dp
    val elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp
    // The ripple configuration is provided only to the inner button's subtree, so other ripples
    // keep the surrounding configuration.
    CompositionLocalProvider(
        LocalRippleConfiguration provides rippleTheme,
    ) {
        // Only resolved colors and Dp values go in here. The content color is passed under the
        // name color.
        CosmoButtonPrimarySmallButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            color = contentColor,
            containerColor = containerColor,
            shadowElevation = shadowElevation,
            elevation = elevation,
            border = border,
            interactionSource = interactionSource,
            contentPadding = contentPadding,
            content = content
        )
    }
}
