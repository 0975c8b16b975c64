/*
 * Draws a 42 dp rounded-square variant of the none icon. One 9 dp corner radius is shared by the
 * clip and every border, so the rings follow the clipped outline. Colours come from
 * LocalCosmoColorScheme, and the selected flag only decides whether the 1.5 dp onSurface ring is
 * added.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun NoneSquareColorIcon(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Because it is listed first, the 1.5 dp ring draws over the 3 dp translucent primary ring
    // that both branches keep.
    val modifierWithBorder = if (selected) {
        Modifier
            .border(
                width = 1.5.dp,
                shape = RoundedCornerShape(9.dp),
                color = LocalCosmoColorScheme.current.onSurface
            )
            .border(
                width = 3.dp,
                shape = RoundedCornerShape(9.dp),
                color = LocalCosmoColorScheme.current.primary.copy(alpha = 0.1f)
            )
    } else {
        Modifier.border(
            width = 3.dp,
            shape = RoundedCornerShape(9.dp),
            color = LocalCosmoColorScheme.current.primary.copy(alpha = 0.1f)
        )
    }

    // The border modifier is appended after the clip, so both rings are drawn inside the rounded
    // 42 dp bounds.
    Box(
        modifier = modifier
            .size(42.dp)
            .clickableBorderLess(onClick = onClick)
            .clip(RoundedCornerShape(9.dp))
            .then(modifierWithBorder)
    ) {
        // A 36 dp icon in the 42 dp box leaves 3 dp on each side, matching the outer ring width.
        Icon(
            modifier = Modifier
                .align(Alignment.Center)
                .size(36.dp),
            painter = painterResource(id = R.drawable.ic_menu_none),
            contentDescription = null
        )
    }
}
