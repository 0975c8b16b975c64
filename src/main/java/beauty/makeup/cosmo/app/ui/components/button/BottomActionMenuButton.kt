/*
 * Draws a 40dp circular icon button whose surface and tint come from LocalCosmoColorScheme, with
 * the ButtonType choosing between the cancel and apply drawables.
 */
package beauty.makeup.cosmo.app.ui.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

@Composable
fun BottomActionMenuButton(
    onClick: () -> Unit,
    buttonType: ButtonType,
    modifier: Modifier = Modifier
) {
    // clip is applied before background and clickable, so both the fill and the touch ripple stay
    // inside the circle.
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(LocalCosmoColorScheme.current.surface)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The when covers every ButtonType, so adding a new enum constant will not compile until
        // it gets a drawable branch here.
        Icon(
            painter = painterResource(
                when (buttonType) {
                    ButtonType.Cancel -> R.drawable.ic_module_cancel
                    ButtonType.Apply -> R.drawable.ic_module_apply
                }
            ),
            contentDescription = null,
            tint = LocalCosmoColorScheme.current.onSurface
        )
    }
}
