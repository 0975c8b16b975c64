/*
 * Renders one cell of a paged photo grid as a square, slightly rounded surface that animates when
 * its grid position changes. The caller builds it once with the paging items, the current
 * selection state and a click callback. It is then invoked per grid index inside a
 * LazyGridItemScope. Each call looks up the photo at that index and finds where it sits in the
 * selected list. Both are handed to PhotoListItemContent.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.theme.components.CosmoSurface
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaUiState

/**
 * Single photo item in the list
 */
internal class PhotoListItem(
    private val photos: LazyPagingItems<MediaItem.Image>,
    private val uiState: SelectMediaUiState,
    private val onPhotoClick: (MediaItem.Image) -> Unit,
) {

    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // Indexing LazyPagingItems can give null for a placeholder, so the item stays nullable and
        // is passed on as such.
        val item = photos[index]
        // Position of this photo among the selected photos, -1 if not selected
        val selectedIndex = uiState.selectedPhotos.items.indexOfFirst { selectedPhoto -> item?.imageId == selectedPhoto.imageId }

        CosmoSurface(
            modifier = Modifier
                .padding(all = 1.dp)
                .aspectRatio(ratio = 1f)
                .run {
                    with(receiver = itemScope) {
                        animateItemPlacement(
                            animationSpec = spring(stiffness = 400f, visibilityThreshold = IntOffset(1, 1)),
                        )
                    }
                }
                .clip(shape = RoundedCornerShape(percent = 6)),
        ) {
            // The badge number comes straight from indexOfFirst: -1 for an unselected photo, 2 for
            // the third selected one.
            PhotoListItemContent(
                item = item,
                badgeNumber = selectedIndex,
                onPhotoClick = onPhotoClick,
            )
        }
    }

}
