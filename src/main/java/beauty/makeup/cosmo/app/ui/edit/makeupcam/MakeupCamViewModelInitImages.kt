package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update

internal fun MakeupCamViewModel.initImages() {
    // Null is passed as the first argument, and paging is tied to viewModelScope.
    val photosFlow = cosmoMediaStore.getImagesPagingData(null, viewModelScope)
    mutableState.update { state ->
        state.copy(
            photosFlow = photosFlow,
        )
    }
}
