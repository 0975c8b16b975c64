/*
 * Builds the filter-tap handler. It either selects the tapped filter or hands it to
 * onFilterAttempt when access is gated.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter

internal fun filterClickHandler(
    viewModel: AiPhotoEditViewModel,
    uiState: State<AiPhotoEditUiState>
): (V3Filter) -> Unit =
    { filter ->
        val variant = uiState.value.selectedVariants[filter.id]
        if (filter.type != FilterType.Free && uiState.value.isUserPro != true && filter.id != uiState.value.freeFilterId && !uiState.value.isRewardedEnabledForAll) {
            // This branch runs only when all four checks hold: the filter is not Free, isUserPro
            // is not true (null counts as not pro), the filter is not the free one, and rewarded
            // access is off for all. Example: a paid filter tapped while isUserPro is null lands
            // here.
            viewModel.onFilterAttempt(filter)
        } else {
            // The variant passed here is the one stored for this filter id and may be null.
            viewModel.onFilterSelect(filter, variant)
        }
    }
