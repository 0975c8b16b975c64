/*
 * Wraps ResetAllEffectsButtonContent in an IconButton and passes it the same enabled flag, so taps
 * and appearance stay in step.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun ResetAllEffectsButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        ResetAllEffectsButtonContent(enabled = enabled)
    }
}
