/*
 * Renders a horizontal bar of makeup categories and turns a tap on any entry into a MainCategory
 * callback. MainMenu lays out one MainMenuItem per list entry, giving each equal width in a row
 * whose height comes from the window dimensions. MainMenuItem draws an icon centred in its cell
 * with a label below it, plus an optional badge.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import app.ui.theme.rememberWindowDimensions

@Composable
fun MainMenu(
    menuItems: List<MenuItem2>,
    onMainMenuItemClick: (MainCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(rememberWindowDimensions().height)
            .background(LocalCosmoColorScheme.current.surface36, RectangleShape),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each item gets weight 1f, so the row is split evenly; for example, four items each take
        // a quarter of the width, minus their 8dp padding.
        menuItems.forEach { item ->
            MainMenuItem(
                menuItem = item,
                onClick = { onMainMenuItemClick(item.mainCategory!!) },
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f)
            )
        }
    }
}

@Composable
fun MainMenuItem(
    menuItem: MenuItem2,
    onClick: (MenuItem2) -> Unit,
    modifier: Modifier = Modifier,
    proType: ProType = ProType.Free
) {
    // The padding comes before clickableBorderLess, so the tappable area excludes those outer 12dp
    // and 8dp margins.
    ConstraintLayout(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clickableBorderLess {
                onClick(menuItem)
            },
    ) {
        val (icon, text, badge) = createRefs()

        // The badge is only composed for non-Free types, and MainMenu never passes proType, so its
        // items use the Free default.
        if (proType != ProType.Free) {
            Image(
                painter = painterResource(id = R.drawable.ic_try_menu_badge),
                contentDescription = null,
                modifier = Modifier.constrainAs(badge) {
                    // The badge's start is tied to the icon's end and its top to the icon's top,
                    // pinning it to the icon's upper-right corner.
                    start.linkTo(icon.end)
                    top.linkTo(icon.top)
                }
            )
        }

        Icon(
            painter = painterResource(id = menuItem.iconId),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(icon) {
                    centerTo(parent)
                },
            tint = LocalCosmoColorScheme.current.onSurface
        )

        Text(
            text = stringResource(id = menuItem.textId),
            modifier = Modifier
                .constrainAs(text) {
                    // The label hangs under the icon, and linking both edges to the icon centres
                    // it on the icon's horizontal axis.
                    top.linkTo(icon.bottom)
                    start.linkTo(icon.start)
                    end.linkTo(icon.end)
                }
                .padding(6.dp),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
