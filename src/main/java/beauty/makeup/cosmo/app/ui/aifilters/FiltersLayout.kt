/*
 * Builds the AI filter picker. FiltersLayout keeps only the categories and filters that match the
 * current gender and flattens them into TabData entries. It passes these to smartTabsList, whose
 * itemTabContent draws each category's filters as FilterItem thumbnails with two-line FilterText
 * labels and an optional lock or pro badge. The selected tab index, the last clicked filter id and
 * the remembered gender are held in rememberSaveable state. A gender change resets the tab index
 * to 0. Tab selection and filter clicks both report a category id through onCategorySelect before
 * doing anything else.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.data.aifilters.TabData
import beauty.makeup.cosmo.app.data.aifilters.smartTabsList
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun FilterItem(
    isRewarded: Boolean?,
    isRewardable: Boolean?,
    isUserPro: Boolean?,
    filter: V3Filter,
    gender: Gender,
    selected: Boolean,
    onFilterSelect: (filter: V3Filter) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Double border drawn around the image of the selected filter
    val selectedModifier = Modifier
        .border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(9.dp))
        .border(3.dp, MaterialTheme.colorScheme.background, RoundedCornerShape(9.dp))

    // The Box stacks the badge over the thumbnail column so it can be aligned to the top-end
    // corner.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                onFilterSelect(filter)
            }
            .padding(4.dp)
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each gender has its own icon URL on the filter, so the same filter shows a different
            // thumbnail per gender.
            val imageUrl = when (gender) {
                Gender.Male -> filter.maleIcon
                Gender.Female -> filter.femaleIcon
            }

            val roundedShape = RoundedCornerShape(8.dp)
            // Only the selected item gets the bordered modifier. Unselected items go through the
            // plain Modifier chain, so only clip and the 60x72 size apply.
            val imageModifier: Modifier = if (selected) selectedModifier else Modifier
            CosmoImage(
                model = imageUrl,
                modifier = imageModifier.clip(roundedShape).size(60.dp, 72.dp),
                contentScale = ContentScale.Crop
            )

            // A null filter name is shown as an empty label. The fixed 60x28 box keeps every label
            // the same footprint.
            FilterText(
                text = filter.name ?: "",
                modifier = Modifier
                    .size(width = 60.dp, height = 28.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = if (selected) FontWeight.W600 else FontWeight.W400
                )
            )
        }

        // The lock badge wins over the pro badge. With isRewarded=false and isRewardable=true the
        // lock shows even for a Pro filter. The pro badge needs isRewarded=false, a Pro type and
        // isUserPro that is not true, so a null isUserPro also shows it. If isRewarded is null or
        // true, neither badge is drawn.
        if (isRewarded == false && isRewardable == true) {
            Image(
                painter = painterResource(id = beauty.makeup.cosmo.app.R.drawable.ic_locked_menu_badge),
                contentDescription = null,
                modifier = Modifier
                    .padding(3.dp)
                    .align(Alignment.TopEnd)
            )
        } else if (
            (isRewarded == false && filter.type == FilterType.Pro && isUserPro != true)
        ) {

            Image(
                painter = painterResource(id = beauty.makeup.cosmo.app.R.drawable.ic_pro_menu_badge),
                contentDescription = null,
                modifier = Modifier
                    .padding(3.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

@Composable
fun FilterText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    // Setting minLines and maxLines to 2 gives every label exactly two lines of height, so a
    // one-word name and a long name line up. Text beyond two lines ends in an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        minLines = 2
    )
}

@Composable
fun FiltersLayout(
    seModule: SeModule?,
    isUserPro: Boolean?,
    categories: List<V3CategoryData>,
    selectedFilterId: String?,
    gender: Gender,
    isRewardedEnabled: Boolean,
    isRewardedEnabledForAll: Boolean,
    onFilterSelect: (filter: V3Filter) -> Unit,
    onFilterCancel: () -> Unit,
    onCategorySelect: (id: String) -> Unit,
    modifier: Modifier = Modifier,
    freeFilterId: String? = null
) {

    // This index counts only the Category entries, not the flattened list. onTabSelect uses it to
    // look up the category via filterIsInstance.
    val selectedTabIndex = rememberSaveable {
        mutableIntStateOf(0)
    }
    // Holds the id of the last filter tapped inside this layout. It is kept apart from
    // selectedFilterId, which the caller supplies.
    val clickedFilterId = rememberSaveable {
        mutableStateOf<String?>(null)
    }

    // Starts as null, so the first run of the effect below always stores the gender and sets the
    // index to 0.
    val selectedGender: MutableState<Gender?> = rememberSaveable {
        mutableStateOf(null)
    }

    // Flattens to each matching category followed by its matching filters. Two categories with 3
    // and 2 matches give 7 entries. It is rebuilt when gender or categories change.
    val categoriesByGender: List<TabData> = remember(gender, categories) {
        categories.filter { it.gender.contains(gender) }.flatMap { category ->
            listOf(TabData.Category(category)) +
                    category.filters.filter { it.gender.contains(gender) }
                        .map { TabData.Filter(it) }
        }
    }

    // Keyed on gender, so the effect restarts whenever gender changes. The inequality check skips
    // the reset when the saved gender already matches, as after state restoration, which keeps a
    // restored tab index.
    LaunchedEffect(gender) {
        snapshotFlow { gender }.distinctUntilChanged().collectLatest { gender ->
            if (selectedGender.value != gender) { // Ensure update only when needed
                selectedGender.value = gender
                selectedTabIndex.intValue = 0
            }
        }
    }

    // Until the effect has stored a gender, the current parameter is used instead of the null
    // saved value.
    smartTabsList(
        splitEditorModule = seModule,
        selectedGender = selectedGender.value ?: gender,
        selectedTabIndex = selectedTabIndex.intValue,
        onTabSelect = {
            onCategorySelect(
                categoriesByGender.filterIsInstance<TabData.Category>()[it].category.categoryId
            )
            selectedTabIndex.intValue = it
        },
        selectedFilterId = selectedFilterId,
        clickedFilterId = clickedFilterId.value,
        filteredCategories = categoriesByGender,
        itemTabContent = { tabData ->


            when (tabData) {
                is TabData.Category -> {
                    // The Original item and its leading spacer appear only before the category
                    // that is first in the unfiltered categories list, not the gender-filtered
                    // one.
                    val isFirst = tabData.category == categories.first()
                    if (isFirst) {
                        Spacer(modifier = Modifier.size(16.dp))
                        // Original counts as selected whenever no filter id is selected. Tapping
                        // it goes to onFilterCancel.
                        OriginalFilterItem(
                            isSelected = selectedFilterId == null,
                            onFilterCancel = onFilterCancel
                        )
                    }
                    CategoryDivider()
                    // The filters are filtered by gender again here. TabData.Filter entries fall
                    // to the empty else branch, so every thumbnail is drawn from its category
                    // entry.
                    tabData.category.filters.filter { it.gender.contains(gender) }
                        .forEach { filter ->
                            FilterItem(
                                isRewarded = if (isRewardedEnabledForAll) {
                                    // When rewarded is enabled for all, every filter is rewarded
                                    // and not rewardable, so no badge of either kind appears.
                                    // Otherwise only freeFilterId counts as rewarded. A filter is
                                    // rewardable when isRewardedEnabled is true and its id is in
                                    // DefaultAiFilters.filterIds. For example, a listed filter
                                    // that is not the free one, with rewarded enabled, gets the
                                    // lock badge.
                                    true
                                } else {
                                    filter.id == freeFilterId
                                },
                                isRewardable = if (isRewardedEnabledForAll) {
                                    false
                                } else {
                                    isRewardedEnabled && DefaultAiFilters.filterIds.contains(filter.id)
                                },
                                isUserPro = isUserPro,
                                filter = filter,
                                selected = filter.id == selectedFilterId,
                                gender = gender,
                                onFilterSelect = {
                                    onCategorySelect(tabData.category.categoryId)
                                    clickedFilterId.value = it.id
                                    onFilterSelect(it)
                                }
                            )
                        }

                    // The trailing spacer follows the category that is last in the unfiltered
                    // list, mirroring the leading spacer before the first.
                    val isLast = tabData.category == categories.last()
                    if (isLast) {
                        Spacer(modifier = Modifier.size(16.dp))
                    }
                }

                else -> {}
            }
        },
        modifier = modifier
    )
}
