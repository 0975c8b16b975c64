/*
 * Shows a fixed "none" icon in a 36dp circle with a 1dp ring. The ring takes the primary colour
 * when the icon is selected and is transparent otherwise, so the size stays the same in both
 * states. A tap calls onClick through noRippleClickable.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.theme.primaryColor
import beauty.makeup.cosmo.app.utils.ext.noRippleClickable

@Composable
fun NoneColorIcon(
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because the padding comes after the border, a 2dp gap separates the ring from the icon. The
    // clickable added after the padding covers only the inner area, not that gap.
    Icon(
        painter = painterResource(id = R.drawable.ic_menu_none),
        contentDescription = null,
        modifier = modifier
            .size(36.dp)
            .border(
                width = 1.dp,
                color = if (isSelected) Color.primaryColor() else Color.Transparent,
                shape = CircleShape
            )
            .padding(2.dp)
            .noRippleClickable { onClick() }
    )
}
