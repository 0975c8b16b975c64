/*
 * Wraps a click handler and modifier in a clickable Material 3 surface with rounded corners.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An integer RoundedCornerShape is a percentage: each corner radius is 16% of the shorter side.
 */
@Composable
fun FloatingButton(onClick: () -> Unit, modifier: Modifier = Modifier) = Surface(
    onClick = onClick, modifier = modifier,
    shape = RoundedCornerShape(16)
) {

}
