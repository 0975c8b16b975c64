package beauty.makeup.cosmo.app.theme.components

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography

/**
 * A bordered button with an outlined border and transparent background.
 *
 * Compare with [CosmoGradientTextButton] which uses gradient text.
 *
 * @param onClick Callback when the button is clicked.
 * @param text The text to display on the button.
 * @param modifier Optional modifier.
 */
@Composable
fun BorderedButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
    ) {
        // Text picks up buttonM through LocalTextStyle here, so a style passed straight to Text is
        // merged over buttonM instead of replacing it.
        ProvideTextStyle(LocalCosmoTypography.current.buttonM) {
            Text(text = text)
        }
    }
}
