package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.DiscoverContent
import kotlinx.coroutines.flow.update

internal fun ShareViewModel.updateDiscoverContent(
    discover: DiscoverContent,
) {
    // Only apply discover content when the media state is PhotoState
    if (uiState.value.mediaState is ShareState.PhotoState) {
        // Otherwise the discover content is dropped, not kept for a later media state.
        uiState.update {
            it.copy(discoverContent = discover)
        }
    }
}
