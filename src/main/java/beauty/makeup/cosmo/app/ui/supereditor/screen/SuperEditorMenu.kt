/*
 * Renders the super editor's bottom menu as a horizontally scrolling row of icon-and-label items
 * inside a card with rounded top corners. SuperEditorMenu sizes every item from the screen width.
 * It resolves each entry's id to display data and reads its access level. Entries whose id
 * resolves to nothing are skipped. Each rendered entry becomes a SuperEditorMenuItem, which places
 * its icon, label and optional badge with constraints. Tapping a free item passes its module to
 * onMenuItemClick, while any other access level calls onProItemClick, so a locked item never hands
 * out its module.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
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
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.findMenuItemById
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.supereditor.SeMenuItems
import beauty.makeup.cosmo.app.ui.supereditor.data.SuperMenuItemData
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.disableSplitMotionEvents
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import beauty.makeup.cosmo.app.utils.ext.FloatExtKt.normalize

@Composable
fun SuperEditorMenu(
    menuItems: SeMenuItems,
    onMenuItemClick: (SeModule) -> Unit,
    onProItemClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    val configuration = LocalConfiguration.current
    // Keyed on the configuration, so the widths are recomputed when the screen width changes, for
    // example after rotation.
    val screenWidth = remember(configuration) { configuration.screenWidthDp.toFloat() }
    // A fifth of the screen plus 4dp: on a 360dp screen each item is 76dp, so five items alone
    // need 380dp and already overflow into the horizontal scroll.
    val itemWidth = remember(screenWidth) { screenWidth.div(5) + 4 }
    // The gap between items comes from normalize applied to the screen and item widths, and is
    // recomputed only when either input changes.
    val spaceWidth = remember(screenWidth, itemWidth) { normalize(screenWidth, itemWidth) }
    CosmoCard(
        modifier = modifier
            .disableSplitMotionEvents(),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            menuItems.items.forEachIndexed { index, seMenuItem ->
                seMenuItem.let {
                    // The access level is read once per entry and captured by the click lambda
                    // below, so the badge shown and the callback chosen come from the same value.
                    val proType = ProType.fromId(it.access)
                    val menuItem = it.id.findMenuItemById()
                    // Entries with no matching menu data are dropped silently, getting neither an
                    // item nor a spacer.
                    if (menuItem != null) {
                        SuperEditorMenuItem(
                            menuItem = menuItem,
                            onClick = {
                                if (proType == ProType.Free) {
                                    onMenuItemClick(menuItem.seModule)
                                } else {
                                    onProItemClick()
                                }
                            },
                            modifier = Modifier.width(itemWidth.dp),
                            proType = proType
                        )
                        // Spacers go only between items, so there is no gap after the last rendered item.
                        if (menuItems.items.drop(index + 1).any { next -> next.id.findMenuItemById() != null }) {
                            WidthSpacer(spaceWidth.dp)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SuperEditorMenuItem(
    menuItem: SuperMenuItemData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    proType: ProType = ProType.Free
) {
    ConstraintLayout(
        modifier = modifier
            .padding(vertical = 8.dp)
            .clickableBorderLess { onClick() }
    ) {
        // Refs are created for all three slots even when no badge is drawn; an unused ref does not
        // affect the layout.
        val (icon, text, badge) = createRefs()

        // Badge sits at the icon's top-end corner
        if (proType != ProType.Free) {
            // Pro gets the pro badge, and every other non-free level falls through to the try
            // badge.
            val badgeRes = when (proType) {
                ProType.Pro -> {
                    R.drawable.ic_pro_menu_badge
                }

                else -> {
                    R.drawable.ic_try_menu_badge
                }
            }
            Image(
                imageVector = ImageVector.vectorResource(id = badgeRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(badge) {
                    // Linking the badge's start to the icon's end places it just past the icon's
                    // trailing edge rather than over the icon.
                    start.linkTo(icon.end)
                    top.linkTo(icon.top)
                }
            )
        }
        Icon(
            imageVector = ImageVector.vectorResource(id = menuItem.iconId),
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                // The icon is centered in the parent, and both badge and label are positioned from
                // it, so it anchors the whole item.
                centerTo(parent)
            },
            tint = LocalCosmoColorScheme.current.onSurface
        )

        Text(
            text = stringResource(menuItem.textId),
            modifier = Modifier
                .constrainAs(text) {
                    // The label hangs below the icon and is centered on it, stays on one line, and
                    // is cut with an ellipsis when too long.
                    top.linkTo(icon.bottom)
                    start.linkTo(icon.start)
                    end.linkTo(icon.end)
                }
                .padding(6.dp),
            color = LocalCosmoColorScheme.current.onSurface,
            fontWeight = FontWeight.Medium,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
