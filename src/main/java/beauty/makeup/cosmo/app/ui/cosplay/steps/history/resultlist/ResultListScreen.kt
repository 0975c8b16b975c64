/*
 * Shows the generated result images for one correlation id in a two-column grid, under an app bar
 * with back and save-all actions and a fixed notice text. ResultListScreen holds no state of its
 * own. It reads everything from ResultListUiState and passes user actions out through its
 * callbacks. A toast overlays the top of the content, and a progress dialog appears while the
 * dialog state is Saving. Tapping a photo reports the correlation id together with that photo's
 * position in the URL list.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ActionToast
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationDialogState
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs.SavingPhotosDialog
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun ResultListScreen(
    uiState: ResultListUiState,
    onBackClick: () -> Unit,
    onSaveAllClick: () -> Unit,
    onCancelDownloadClick: () -> Unit,
    dismissActiveToast: () -> Unit,
    onItemClick: (correlationId: String, clickedIndex: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box lets the toast float over the column at the top center instead of pushing the list
    // down.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null page title becomes an empty string, so the app bar still lays out with its
            // two actions.
            ResultListAppBar(
                title = uiState.pageTitle.orEmpty(),
                onBackClick = onBackClick,
                onSaveAllClick = onSaveAllClick
            )
            WillBeDeletedText()
            // When correlationId is null, no grid is drawn, even if URLs are present, because
            // PhotoList needs a non-null id for its click callback.
            uiState.correlationId?.let {
                PhotoList(
                    correlationId = it,
                    allImageUrls = uiState.allImageUrls,
                    onItemClick = onItemClick
                )
            }
        }
        // The toast is declared after the Column, so it is drawn on top of it.
        ActionToast(
            activeToastState = uiState.activeToastState,
            dismissActiveToast = dismissActiveToast,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
    // The saving dialog appears only when activeDialog equals Saving. Every other dialog state
    // shows nothing from this screen.
    if (uiState.activeDialog == GenerationDialogState.Saving) {
        SavingPhotosDialog(
            progress = uiState.downloadProgress,
            onCancelClick = onCancelDownloadClick
        )
    }
}

@Composable
private fun ResultListAppBar(
    title: String,
    onBackClick: () -> Unit,
    onSaveAllClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // All three children share one Box and are placed by alignment, so the title is centered
        // across the full width no matter how wide the side actions are.
        IconButton(
            modifier = Modifier.align(Alignment.CenterStart),
            onClick = { onBackClick() }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow_back),
                tint = LocalCosmoColorScheme.current.onBackground,
                contentDescription = "back"
            )
        }
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = title,
            color = LocalCosmoColorScheme.current.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp
        )
        // The end padding is applied before the click modifier, so the 16dp gap at the edge is not
        // part of the tappable area.
        Text(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .clickableBorderLess {
                    onSaveAllClick()
                },
            text = stringResource(R.string.aicreation_save_all),
            color = LocalCosmoColorScheme.current.onBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
private fun WillBeDeletedText(modifier: Modifier = Modifier) {
    // The padding comes before the clip, so the 16dp side margins stay outside the rounded 12dp
    // background.
    Surface(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp)),
        color = LocalCosmoColorScheme.current.surface20,
        contentColor = LocalCosmoColorScheme.current.onSurface70,
        content = {
            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.save_all_deleted),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Normal
            )
        }
    )
}

@Composable
fun PhotoList(
    correlationId: String,
    allImageUrls: List<String>?,
    onItemClick: (correlationId: String, clickedIndex: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        modifier = modifier.fillMaxWidth(),
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are keyed by position rather than URL, so duplicate URLs do not collide. A null
        // list gives an empty grid. For example, three URLs fill two rows, and tapping the third
        // image reports index 2.
        itemsIndexed(
            items = allImageUrls ?: emptyList(),
            key = { index, _ -> index }
        ) { index, item ->
            Photo(
                imageUrl = item,
                onItemClick = {
                    onItemClick(correlationId, index)
                }
            )
        }
    }
}

@Composable
private fun Photo(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    onItemClick: () -> Unit
) {
    // The same shape is used for both the clip and the border, so the outline follows the rounded
    // corners.
    val shape = RoundedCornerShape(16.dp)
    // An aspect ratio of 0.76 makes the height equal to width divided by 0.76; a 152dp wide cell
    // is 200dp tall. Because the clip comes before the click modifier, the ripple stays inside the
    // rounded corners. Crop fills the frame without letterboxing.
    CosmoImage(
        modifier = modifier
            .aspectRatio(0.76f)
            .clip(shape)
            .clickable {
                onItemClick()
            }
            .border(
                width = 1.dp,
                color = LocalCosmoColorScheme.current.surface60,
                shape = shape
            ),
        model = imageUrl,
        contentScale = ContentScale.Crop
    )
}
