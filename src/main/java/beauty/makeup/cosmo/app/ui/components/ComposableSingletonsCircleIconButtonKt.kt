/*
 * Holds a stored composable lambda that draws the close icon, with its tint picked from the
 * current theme.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalDarkTheme

internal val circleIconButtonLambda: @Composable () -> Unit = {
    val vectorPainter = ImageVector.vectorResource(R.drawable.ic_close)
    Icon(vectorPainter, null, tint = if (LocalDarkTheme.current) {
        MaterialTheme.colorScheme.onSurface
    } else {
        MaterialTheme.colorScheme.surface
    })
}
