/*
 * Draws one tappable entry of the makeup editing menu: a tinted vector icon, a one-line label and
 * a small indicator under it, plus a badge when the item is not free. Selection changes the icon
 * and label colour and adds a rounded highlight behind the item, while isUsed only changes the
 * indicator tint. ConstraintLayout places the label column and the optional badge relative to the
 * icon, and a tap passes the same menuItem back through onClick.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.edit.makeup.MenuItem2
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun MakeupMenuItem(
    menuItem: MenuItem2,
    onClick: (MenuItem2) -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    isUsed: Boolean = false,
    proType: ProType = ProType.Free
) {
    val colors = LocalCosmoColorScheme.current
    // Both branches keep the same 6dp horizontal padding, so the item's width does not change when
    // selection toggles; clip comes before background so the highlight gets 12dp rounded corners.
    val bgModifier = if (isSelected) Modifier
        .clip(shape = RoundedCornerShape(12.dp))
        .background(colors.surface80)
        .padding(horizontal = 6.dp, vertical = 0.dp)
    else Modifier
        .padding(horizontal = 6.dp, vertical = 0.dp)

    // One colour is shared by the icon, the label and, when the item is used, the indicator.
    val iconTextColor = if (isSelected) {
        colors.primary
    } else {
        colors.onSurface70
    }

    // The caller's modifier wraps the highlight, and the 4dp vertical padding sits inside it, so
    // the highlight also covers that padding.
    ConstraintLayout(
        modifier = modifier
            .then(bgModifier)
            .padding(vertical = 4.dp)
            .clickableBorderLess {
                onClick(menuItem)
            },
    ) {
        val (icon, label, badge) = createRefs()
        // Badge at the icon's top end for paid items
        if (proType != ProType.Free) {
            Image(
                painter = painterResource(id = R.drawable.ic_try_menu_badge),
                contentDescription = null,
                modifier = Modifier.constrainAs(badge) {
                    // Linking the badge's start to the icon's end places it just right of the icon
                    // instead of over it.
                    start.linkTo(icon.end)
                    top.linkTo(icon.top)
                }
            )
        }
        Icon(
            imageVector = ImageVector.vectorResource(id = menuItem.iconId),
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                // There is only a horizontal constraint, so the icon sits at the top and the badge
                // and label are placed from it.
                centerHorizontallyTo(parent)
            },
            tint = iconTextColor
        )
        Column(
            modifier = Modifier.constrainAs(label) {
                top.linkTo(icon.bottom)
                // Linking both start and end to the icon centres the column on the icon, whether
                // the label is wider or narrower than it.
                start.linkTo(icon.start)
                end.linkTo(icon.end)
            },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(menuItem.textId),
                color = iconTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Size comes before padding, so the box stays 6dp and its top 2dp become padding,
            // which leaves 4dp of height for the glyph.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_menu_indicator),
                contentDescription = null,
                modifier = Modifier
                    .size(6.dp)
                    .padding(top = 2.dp),
                tint = if (isUsed) {
                    if (isSelected) colors.primary else colors.onSurface70
                } else {
                    Color.Unspecified
                }
            )
            HeightSpacer(4.dp)
        }
    }
}
