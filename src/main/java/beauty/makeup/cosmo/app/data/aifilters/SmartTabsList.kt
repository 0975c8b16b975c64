/*
 * Keeps a ScrollableTabRow and a LazyRow in step through one LazyListState, while the caller owns
 * the selected tab: this code only reports tab indices through onTabSelect and reads
 * selectedTabIndex back. categoryPositions maps a tab index to a strip index, and tabIndexInView
 * maps the strip's first visible item back to a tab index. The effects below use these two
 * mappings in opposite directions.
 */
package beauty.makeup.cosmo.app.data.aifilters

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.data.edit.SeModule
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Category tabs over a strip of [filteredCategories]. A tab click scrolls the strip to its
 * category; scrolling the strip selects the tab of the first category in view. A gender change
 * scrolls back to the start, and a filter selected from outside the strip (not the one clicked in
 * it) scrolls to its category.
 */
@Composable
fun smartTabsList(
    splitEditorModule: SeModule?,
    selectedGender: Gender,
    selectedTabIndex: Int,
    onTabSelect: (Int) -> Unit,
    selectedFilterId: String?,
    clickedFilterId: String?,
    filteredCategories: List<TabData>,
    itemTabContent: @Composable (TabData) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    // The collector launched below is keyed only on tabIndexInView, so it reads the latest
    // callback and selection through these holders rather than the values it captured at launch.
    val currentOnTabSelect = rememberUpdatedState(onTabSelect)
    val currentTabIndex = rememberUpdatedState(selectedTabIndex)
    // Strip index of each tab's category.
    val categoryPositions = remember(filteredCategories) {
        // For a strip of Category, Filter, Filter, Category, Filter this gives [0, 3], so tab 1
        // sits at strip index 3.
        filteredCategories.indices.filter { filteredCategories[it] is TabData.Category }
    }
    val tabIndexInView = remember(categoryPositions) {
        derivedStateOf {
            // With positions [0, 3] and first visible item 4, the last category at or before it is
            // tab 1. An empty list gives -1, which is raised to 0.
            categoryPositions.indexOfLast { it <= listState.firstVisibleItemIndex }.coerceAtLeast(0)
        }
    }

    LaunchedEffect(selectedGender, splitEditorModule) {
        listState.scrollToItem(0)
    }

    LaunchedEffect(tabIndexInView) {
        // distinctUntilChanged reports each tab change once. The scroll check keeps a change of
        // the first visible item that happens outside a scroll from changing the selection.
        snapshotFlow { tabIndexInView.value }.distinctUntilChanged().collect { index ->
            if (listState.isScrollInProgress && index != currentTabIndex.value && categoryPositions.isNotEmpty()) {
                currentOnTabSelect.value(index)
            }
        }
    }

    LaunchedEffect(selectedFilterId, filteredCategories) {
        if (selectedFilterId == null || selectedFilterId == clickedFilterId) return@LaunchedEffect
        val position = filteredCategories.indexOfFirst {
            it is TabData.Category && it.category.filters.any { filter -> filter.id == selectedFilterId }
        }
        // A filter found in no category leaves the strip where it is.
        if (position >= 0) listState.animateScrollToItem(position)
    }

    val tabs = filteredCategories.filterIsInstance<TabData.Category>()
    Column(modifier = modifier.fillMaxWidth()) {
        if (tabs.isNotEmpty()) {
            // coerceIn needs a non-empty range, which the check above guarantees. A stale index of
            // 4 with two tabs selects tab 1.
            val tabIndex = selectedTabIndex.coerceIn(0, tabs.lastIndex)
            ScrollableTabRow(
                selectedTabIndex = tabIndex,
                edgePadding = 16.dp,
                divider = {},
            ) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = index == tabIndex,
                        onClick = { onTabSelect(index) },
                        text = { Text(tab.category.categoryName ?: tab.category.categoryId) },
                    )
                }
            }
            LaunchedEffect(tabIndex, categoryPositions) {
                if (!listState.isScrollInProgress && tabIndexInView.value != tabIndex) {
                    listState.animateScrollToItem(categoryPositions[tabIndex])
                }
            }
        }
        LazyRow(
            state = listState,
            verticalAlignment = Alignment.Top,
        ) {
            items(filteredCategories) { tabData ->
                itemTabContent(tabData)
            }
        }
    }
}
