/*
 * Draws a 38 dp circular, clickable icon button. Its fill and icon tint come from one of three
 * states: disabled, selected or default. One color pair feeds both the Box background and the Icon
 * tint, so the two always change together.
 */
package beauty.makeup.cosmo.app.ui.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

@Composable
fun SuperEditorActionButton(
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
) {
    // Disabled is checked first. With enabled = false and selected = true, the button still gets
    // the dimmed default colors at 0.3 alpha, not the primary pair.
    val (containerColor, contentColor) = when {
        !enabled -> Pair(
            LocalCosmoColorScheme.current.surface36.copy(alpha = 0.3f),
            LocalCosmoColorScheme.current.onSurface.copy(alpha = 0.3f)
        )

        selected -> Pair(
            MaterialTheme.colorScheme.primary,
            MaterialTheme.colorScheme.onPrimary
        )

        else -> Pair(
            LocalCosmoColorScheme.current.surface36,
            LocalCosmoColorScheme.current.onSurface
        )
    }

    // The caller's modifier goes first, then the fixed size. Clipping comes before background and
    // clickable, so both the fill and the touch ripple stay inside the circle.
    Box(
        modifier = modifier
            .size(38.dp)
            .clip(shape = CircleShape)
            .background(color = containerColor)
            .clickable(
                enabled = enabled,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // contentDescription is null, so the icon gives accessibility services no label of its
        // own.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = contentColor,
        )
    }
}
