/*
 * Shows a paged stream of external photos as a grid of cards, each loading its image from a local
 * file path. Photos widens the modifier to full width and hands off to PhotoList. PhotoList
 * collects the flow into lazy paging items, derives a cell width from the available width, and
 * overlays a spinner while pages load. Photo renders one item through BeautyImage.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import beauty.makeup.cosmo.app.data.externalphotos.ExternalPhoto
import beauty.makeup.cosmo.app.ui.dimensions.rememberDimensions
import beauty.makeup.cosmo.app.utils.applyDefaults

import java.io.File

import kotlinx.coroutines.flow.Flow

/**
 * Top-level entry for the photos grid. Renders a responsive grid of photos using Paging 3.
 */
@Composable
fun Photos(
    photosFlow: Flow<PagingData<ExternalPhoto>>,
    onPhotoClick: (ExternalPhoto) -> Unit,
    modifier: Modifier = Modifier,
) {
    PhotoList(
        photosFlow = photosFlow,
        modifier = modifier.fillMaxWidth(),
        onPhotoClick = onPhotoClick,
    )
}

/** LazyVerticalGrid with dynamic columns using Paging 3 */
@Composable
fun PhotoList(
    photosFlow: Flow<PagingData<ExternalPhoto>>,
    onPhotoClick: (ExternalPhoto) -> Unit,
    modifier: Modifier = Modifier,
) {
    val dimens = rememberDimensions()
    val lazyItems = photosFlow.collectAsLazyPagingItems()

    BoxWithConstraints(modifier = modifier.applyDefaults()) {
        // At least two columns, each roughly 80dp wide
        val columns = (maxWidth / 80.dp).toInt().coerceAtLeast(2)
        val cellWidth: Dp = maxWidth / columns

        // cellWidth is only a minimum for Adaptive, so the grid places as many columns as fit in
        // the width left after the horizontal content padding.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = cellWidth),
            contentPadding = PaddingValues(horizontal = dimens.gridContentPadding),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Reading lazyItems[index] also tells Paging which positions are on screen, which
            // drives loading of further pages; unloaded placeholders come back as null.
            items(lazyItems.itemCount) { index ->
                val photo = lazyItems[index]
                // The card's own click is an empty lambda, so taps are handled only by the
                // clickable modifier on Photo.
                BeautyCard(
                    onClick = {},
                    modifier = Modifier.padding(2.dp),
                    shape = RoundedCornerShape(4.dp),
                ) {
                    // A null placeholder leaves an empty card that cannot be clicked.
                    if (photo != null) {
                        Photo(
                            photo,
                            Modifier.clickable {
                                onPhotoClick(photo)
                            },
                        )
                    }
                }
            }
        }

        // The spinner is placed after the grid so it draws centered on top of it, both during the
        // first load and while the next page is appended.
        if (lazyItems.loadState.refresh is LoadState.Loading ||
            lazyItems.loadState.append is LoadState.Loading
        ) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}

@Composable
fun Photo(
    externalPhoto: ExternalPhoto,
    modifier: Modifier = Modifier,
) {
    // The image is requested at a fixed 200 by 200 size whatever the cell width, with an empty
    // preview slot.
    BeautyImage(
        model = File(externalPhoto.path),
        modifier = modifier,
        size = Size(200f, 200f),
        quality = true,
        preview = {},
    )
}
