/*
 * Shows a back icon beside a horizontal row of makeup effects, highlighting the item whose text id
 * matches selectedMenuItemTextId and flagging items already applied in appliedEffectCache. Taps on
 * the back icon and on items are passed to the parent callbacks. Each time the list changes, a
 * delayed effect reports a default item as auto-selected. A separate one-shot effect scrolls the
 * row to the preselected item.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.ui.components.EditMenuItem
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import app.ui.theme.rememberWindowDimensions

import com.renvivel.perfectlib.PerfectEffect

import kotlinx.coroutines.delay

@Composable
fun MakeupList(
    list: List<MakeupEffect>?,
    appliedEffectCache: Map<PerfectEffect, EffectCache>,
    onItemClick: (isAutoSelected: Boolean, MakeupEffect) -> Unit,
    onSubMenuBackClick: (menuItemId: String) -> Unit,
    selectedMenuItemTextId: Int,
    modifier: Modifier = Modifier,
) {
    val windowDimensions = rememberWindowDimensions()

    val filtersListState = rememberLazyListState()

    // Gates the scroll effect below so that it scrolls at most once; being remembered, it survives
    // recomposition.
    var didPerformScroll by remember {
        mutableStateOf(
            false
        )
    }

    // The delayed effect is keyed only on list, so this lets it call the latest onItemClick rather
    // than the lambda captured when the effect started.
    val currentOnItemClick by rememberUpdatedState(onItemClick)

    Row(
        modifier = modifier.height(64.dp),
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_menu_back_mini),
            contentDescription = null,
            modifier = Modifier
                .clickableBorderLess {
                    // The parent receives the fixed id "makeup" to identify which submenu is being
                    // closed.
                    onSubMenuBackClick("makeup")
                }
                .size(windowDimensions.iconSize)
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 16.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )

        LazyRow(
            Modifier.fillMaxWidth(),
            state = filtersListState,
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(windowDimensions.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null list renders an empty row instead of failing.
            itemsIndexed(list ?: emptyList()) { _, makeUpEffect ->
                val isSelected = makeUpEffect.textId == selectedMenuItemTextId
                val menuItem = MenuItem2(makeUpEffect.iconId, makeUpEffect.textId, makeupEffect = makeUpEffect)

                EditMenuItem(
                    menuItem = menuItem,
                    onClick = { currentOnItemClick(false, makeUpEffect) },
                    isSelected = isSelected,
                    isUsed = makeUpEffect.effect.isEffectApplied(appliedEffectCache),
                    proType = makeUpEffect.proType,
                )
            }
        }
    }

    // Auto-select the preselected item, or the first one, after a short delay
    LaunchedEffect(list) {
        // For example, if the third item's textId matches, the third item is chosen; if none
        // match, the first item is chosen; an empty or null list yields null and nothing is
        // reported.
        val defaultItem = list?.firstOrNull { it.textId == selectedMenuItemTextId } ?: list?.firstOrNull()
        if (defaultItem != null) {
            // If list changes during this wait, the effect is cancelled and restarted, so no click
            // is sent for the old list.
            delay(400)
            // true marks the selection as automatic, unlike the false sent on a user tap.
            currentOnItemClick(true, defaultItem)
        }

    }


    // Scroll to default item position once
    LaunchedEffect(key1 = didPerformScroll) {
        // The scroll happens only when the list is present and the selected text id is found in
        // it.
        if (!didPerformScroll && list != null) {
            val index =
                list.indexOfFirst { facePartsEffect -> facePartsEffect.textId == selectedMenuItemTextId }
            if (index >= 0) {
                filtersListState.animateScrollToItem(index)
                // Set only after the animation finishes; the key change restarts the effect, which
                // then sees true and does nothing.
                didPerformScroll = true
            }
        }
    }
}
