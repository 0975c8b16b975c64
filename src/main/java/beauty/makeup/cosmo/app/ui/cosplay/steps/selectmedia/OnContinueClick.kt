/*
 * On Continue, launches one of two view model handlers in its scope, chosen by selected count
 * versus minimum.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private class OnContinueClick(
    private val viewModel: SelectMediaViewModel,
) : () -> Unit {
    override fun invoke() {
        val state = viewModel.uiState.value
        // Minimum 2: one photo is too few; two suffice.
        if (state.selectedPhotos.photos.size < state.minMaxPhotoCount.first) {
            viewModel.viewModelScope.launch { viewModel.onContinueClickTooFew() }
        } else {
            viewModel.viewModelScope.launch { viewModel.onContinueClickEnough() }
        }
    }
}
