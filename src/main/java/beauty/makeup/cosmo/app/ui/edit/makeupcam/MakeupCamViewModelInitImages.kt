package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update

internal fun MakeupCamViewModel.initImages() {
    // No folder is given, so images of every folder are paged; paging is tied to viewModelScope.
    val photosFlow = cosmoMediaStore.getImagesPagingData(scope = viewModelScope, folderName = null)
    mutableState.update { state ->
        state.copy(
            photosFlow = photosFlow,
        )
    }
}
