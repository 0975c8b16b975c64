/*
 * Builds a callback that applies the currently selected filter and reads the UI state only when it
 * is invoked.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel

internal fun applySelectedFilterAction(
    viewModel: AiPhotoEditViewModel,
    uiState: State<AiPhotoEditUiState>
): () -> Unit = {
    val filter = uiState.value.findSelectedFilter()!!
    val value = uiState.value
    val variant =
        value.selectedVariants[value.selectedFilterId] ?: value.findSelectedFilter()?.variants?.first()

    viewModel.onFilterSelect(filter, variant)
}
