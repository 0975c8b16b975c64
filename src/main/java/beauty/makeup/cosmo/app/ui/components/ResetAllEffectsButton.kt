/*
 * Draws a restore icon button that calls onClick when tapped; while isResetEnabled is false the
 * button ignores taps and the icon's tint alpha drops to ContentAlpha.disabled.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import beauty.makeup.cosmo.app.R

@Composable
fun ResetAllEffectsButton(
    modifier: Modifier = Modifier,
    tint: Color = MaterialTheme.colors.surface,
    isResetEnabled: Boolean = true,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        enabled = isResetEnabled,
    ) {
        // The caller's modifier is applied to this Icon, not to the IconButton, so it shapes the
        // glyph inside the button's touch area.
        Icon(
            painter = painterResource(id = R.drawable.ic_restore),
            contentDescription = null,
            modifier = modifier,
            tint = tint.copy(
                alpha = if (isResetEnabled) 1f else ContentAlpha.disabled
            )
        )
    }
}
