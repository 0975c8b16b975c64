/*
 * Stores the fetched image URLs in the UI state, paired with the view model's current photoIndex.
 */
package beauty.makeup.cosmo.app.ui.share

import kotlinx.coroutines.flow.update

internal fun ShareViewModel.applyFetchedImages(
    allImageUrls: List<String>
) {
    uiState.update {
        it.copy(
            cosplayImageSetInfo = CosplayImageSetInfo(
                allImageUrls = allImageUrls,
                photoIndex = photoIndex
            )
        )
    }
}
