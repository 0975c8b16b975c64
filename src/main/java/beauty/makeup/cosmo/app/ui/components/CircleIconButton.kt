/*
 * Draws a 32 dp round icon button whose container and icon colours swap with the dark theme flag.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.theme.LocalDarkTheme

/**
 * Round icon button in the colours opposite to the theme's surface. Without an icon it shows the
 * close icon of circleIconButtonLambda.
 */
@Composable
fun CircleIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
) {
    // In dark theme the container is surface and the icon is onSurface; in light theme the two
    // trade places.
    val isDarkTheme = LocalDarkTheme.current
    IconButton(
        onClick = onClick,
        modifier = modifier.size(32.dp),
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = if (isDarkTheme) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.onSurface
        ),
    ) {
        // A null icon composes circleIconButtonLambda instead, so the tint chosen below does not
        // reach that content.
        if (icon == null) {
            circleIconButtonLambda()
        } else {
            // The content description is null, so the icon carries no accessibility label of its
            // own.
            Icon(
                icon,
                null,
                tint = if (isDarkTheme) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.surface
            )
        }
    }
}
