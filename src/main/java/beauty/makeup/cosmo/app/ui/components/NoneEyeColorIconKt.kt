/*
 * Draws a 68 x 42 dp rounded-rectangle swatch that holds a circled ic_menu_none icon on a white100
 * fill, with theme colours taken from LocalCosmoColorScheme. Selection state only changes the
 * outer border. The 3 dp padding then pulls the fill, clip and click handling inside that border.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun NoneEyeColorIcon(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When selected, both rings use 11 dp corners, while the unselected ring uses 10 dp. The 1.5
    // dp onSurface ring comes first in the chain, so it draws on top of the translucent one.
    val modifierWithBorder = if (selected) {
        Modifier
            .border(width = 1.5.dp, shape = RoundedCornerShape(11.dp), color = LocalCosmoColorScheme.current.onSurface)
            .border(
                width = 3.dp,
                shape = RoundedCornerShape(11.dp),
                color = LocalCosmoColorScheme.current.primary.copy(alpha = 0.1f)
            )
    } else {
        Modifier.border(
            width = 3.dp,
            shape = RoundedCornerShape(10.dp),
            color = LocalCosmoColorScheme.current.primary.copy(alpha = 0.1f)
        )
    }

    // Order matters here: padding follows the border, so the clip, background and
    // clickableBorderLess apply only to the inner 62 x 36 dp area.
    Box(
        modifier = modifier
            .size(width = 68.dp, height = 42.dp)
            .then(modifierWithBorder)
            .padding(3.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(LocalCosmoColorScheme.current.white100)
            .clickableBorderLess(onClick = onClick)
    ) {
        // The icon's circular border and its tint use the same colour literal. The 32 dp icon sits
        // centred with 2 dp to spare above and below within the 36 dp inner height.
        Icon(
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp)
                .border(width = 1.5.dp, shape = CircleShape, color = Color(0xFF8F8F8F)),
            painter = painterResource(id = R.drawable.ic_menu_none),
            contentDescription = null,
            tint = Color(0xFF8F8F8F)
        )
    }
}
