package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.paging.compose.LazyPagingItems

import beauty.makeup.cosmo.app.data.media.MediaItem

// Scrolls the grid back to the first item and refreshes the paged photos.
internal suspend fun scrollToTopOnRefresh(
    gridState: LazyGridState,
    photos: LazyPagingItems<MediaItem.Image>?,
) {
    gridState.i(0)
    // A null photos list skips the refresh, but the grid call above still runs.
    photos?.refresh()
}
