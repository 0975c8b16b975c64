/*
 * Emits a one-off event asking the screen to open the cosplay flow.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun HomeViewModel.onContinueWithAiProfileClick() {
    viewModelScope.launch { _event.emit(HomeEvent.NavigateToCosplayFlow) }
}
