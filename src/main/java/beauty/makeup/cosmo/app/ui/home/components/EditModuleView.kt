/*
 * Builds the home editing card: a row of module shortcuts above a full-width start-editing button.
 * EditModuleView creates one ModuleItem per section item, and each ModuleItem looks up its menu
 * entry by the item's id to get an icon, a label and an SeModule. Clicking a shortcut reports that
 * SeModule together with the section id and the item, while the button only calls the start
 * callback. The button's inner row lives in the top-level editModuleContent lambda and is handed
 * to Surface as content.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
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
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.findMenuItemById
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

/**
 * Content of the start-editing button: icon, an 8 dp gap, then the label, all centered; as a
 * top-level val the same lambda is shared by every StartEditingButton.
 */
val editModuleContent = @Composable {
    Row(
        modifier = Modifier
            .background(color = LocalCosmoColorScheme.current.surface, shape = RectangleShape)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_fab_edit),
            contentDescription = null,
            tint = LocalCosmoColorScheme.current.onSurface
        )
        WidthSpacer(8f)
        Text(
            text = stringResource(R.string.home_button_start_title),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun EditModuleView(
    section: Section.EditModuleSection,
    onModuleClick: (SeModule, sectionId: String, item: Item) -> Unit,
    onStartEditClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the bottom corners are rounded, and the 8 dp bottom padding is applied outside the
    // card, spacing it from whatever follows.
    CosmoCard(
        modifier = modifier.padding(bottom = 8.dp),
        shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
        content = {
            Column {
                HeightSpacer(16f)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // SpaceEvenly spreads the shortcuts across the full width; an item whose id
                    // has no menu entry emits nothing, so the remaining ones spread out in its
                    // place.
                    section.items.forEach {
                        ModuleItem(
                            section = section,
                            item = it,
                            onClick = onModuleClick,
                        )
                    }
                }
                StartEditingButton(onClick = onStartEditClick)
            }
        },
    )
}

@Composable
fun ModuleItem(
    section: Section.EditModuleSection,
    item: Item,
    onClick: (SeModule, sectionId: String, item: Item) -> Unit,
    modifier: Modifier = Modifier,
) {
    // item.id must not be null or !! throws; when findMenuItemById yields null the composable
    // returns before emitting anything, leaving that item absent from the row.
    val moduleItemData = item.id!!.findMenuItemById() ?: return
    // The click lambda captures the looked-up SeModule and the section id, so the caller learns
    // which module was chosen and from which section.
    val onItemClick = { onClick(moduleItemData.seModule, section.sectionId, item) }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.clickableBorderLess(onItemClick),
    ) {
        // The circular surfaceVariant background is sized by the icon plus its 15 dp padding on
        // every side.
        Surface(
            color = LocalCosmoColorScheme.current.surfaceVariant,
            shape = CircleShape,
        ) {
            Icon(
                painter = painterResource(id = moduleItemData.iconId),
                contentDescription = null,
                modifier = Modifier.padding(15.dp),
                tint = LocalCosmoColorScheme.current.onSurface,
            )
        }
        HeightSpacer(4f)
        Text(
            text = stringResource(id = moduleItemData.textId),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun StartEditingButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Passing onClick makes the whole rounded Surface clickable; the 16 dp padding sits in the
    // modifier before Surface draws its shape, so it acts as margin around the button rather than
    // inner space.
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(8.dp),
        content = editModuleContent,
    )
}
