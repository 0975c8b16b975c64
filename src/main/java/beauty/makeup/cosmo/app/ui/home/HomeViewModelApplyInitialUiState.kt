/*
 * Seeds the home screen state from loaded sections, warming the image loader's cache with
 * thumbnails before the state is published.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.data.home.getThumbnailUrl
import kotlinx.coroutines.flow.update

/**
 * Items whose thumbnail URL resolves to null are skipped, and every field other than the pro flag,
 * trial-card flag and home content keeps its current value.
 */
internal suspend fun HomeViewModel.applyInitialUiState(
    sections: List<Section>,
    isUserPro: Boolean,
    trialCardShouldShow: Boolean,
) {
    // Preload thumbnails
    (sections.flatMap { it.items }
        .mapNotNull { it.getThumbnailUrl() }
        .forEach(cosmoImageLoader::preloadImage))

    // Single atomic state update with initial data
    _uiState.update { currentState ->
        currentState.copy(
            isUserPro = isUserPro,
            trialCardShouldShow = trialCardShouldShow,
            homeContent = HomeContent(sections = sections),
        )
    }
}
