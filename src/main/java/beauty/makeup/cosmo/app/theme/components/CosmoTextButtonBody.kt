/*
 * Wraps PrimaryMediumButton as a text-only button: it builds a default colour set from the current
 * Cosmo colour scheme, forwards every styling and interaction argument unchanged, and fills the
 * button with a centred row holding a single Text.
 */
package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalDisabledAlpha

/**
 * The default interaction source is remembered at the call site, so it survives recomposition;
 * callers that pass their own can observe press and hover state.
 */
@Composable
fun CosmoTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    // Transparent container; the disabled text uses the scheme's disabled alpha
    textColors: ChipColors = ChipColors(
        Color.Transparent,
        LocalCosmoColorScheme.current.textButtonContent,
        Color.Transparent,
        LocalCosmoColorScheme.current.textButtonContent.copy(alpha = LocalDisabledAlpha.current)
    ),
    elevation: CosmoButtonElevation? = null,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = CosmoButtonDefaults.TextButtonContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    text: String
) {
    // Control passes straight to PrimaryMediumButton; this function adds only the default colours
    // and the text content below.
    PrimaryMediumButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        textColors = textColors,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // contentPadding is both handed to PrimaryMediumButton above and applied here around the
        // row.
        Row(
            modifier = Modifier.padding(contentPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Text sets no colour or style of its own, so it takes the LocalContentColor and
            // LocalTextStyle the enclosing button provides.
            Text(text = text)
        }
    }
}
