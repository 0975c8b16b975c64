/*
 * Renders the history of a user's AI generations, cosplay photo sets and video batches, as a
 * stateless Compose screen driven entirely by a GenerateHistoryUiState and caller callbacks.
 * GenerationHistoryScreen stacks an app bar over either an empty-state prompt or a lazy list, then
 * shows at most one dialog or bottom sheet chosen from uiState.activeDialog, and finally overlays
 * a toast. Menu sheets never delete or discard directly: they call showActiveDialog with a
 * confirmation state, and only that confirmation dialog invokes onDelete or onDiscard. The smaller
 * composables below are shared building blocks for photo and video cards, and video thumbnails are
 * decoded through Coil into a hosted ImageView.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import android.text.format.DateUtils
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import beauty.makeup.cosmo.app.data.cosplay.history.AiVideoResult
import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.components.ActionToast
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs.DeleteContentDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs.DiscardGenerationDialog
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs.GenerationMenuBottomSheet
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs.GenerationVideoMenuBottomSheet
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs.SavingPhotosDialog
import beauty.makeup.cosmo.app.utils.mirrorIfRtl
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.shimmerEffect

import cosplay.ai.talnerix.common.data.model.result.isReady

import coil.Coil
import coil.request.ImageRequest
import beauty.makeup.cosmo.app.R
import results.ResultItem

@Composable
fun GenerationHistoryScreen(
    uiState: GenerateHistoryUiState,
    updateTrigger: Long,
    onBackClick: () -> Unit,
    onExploreClick: () -> Unit,
    showActiveDialog: (GenerationDialogState) -> Unit,
    dismissActiveDialog: () -> Unit,
    onSaveAll: (CosplayResult) -> Unit,
    onVideoSave: (AiVideoResult) -> Unit,
    onDelete: (ResultItem) -> Unit,
    onDiscard: (ResultItem) -> Unit,
    onMoreClick: (ResultItem) -> Unit,
    onCancelDownloadClick: () -> Unit,
    onNotifyClick: (ResultItem) -> Unit,
    dismissActiveToast: () -> Unit,
    onItemClick: (itemId: String) -> Unit,
    onVideoItemClick: (itemId: String) -> Unit,
    onRecommendationClick: (module: SeModule) -> Unit,
    modifier: Modifier = Modifier,
) = Box(modifier = modifier.fillMaxSize()) {
    Column(modifier = Modifier.fillMaxSize()) {
        AppBar(onBackClick = onBackClick)

        val sortedResults = uiState.sortedResultsWithVideoList
        // A null list object and a null or empty results list are treated alike, so the user sees
        // the explore prompt instead of a list holding only the header.
        if (sortedResults == null || sortedResults.results.isNullOrEmpty()) {
            // weight(1f) lets the body take all height left under the app bar, whichever branch is
            // shown.
            EmptyStateContent(onExploreClick, modifier = Modifier.weight(1f))
        } else {
            CollectionsList(
                updateTrigger = updateTrigger,
                isNotifPermGranted = uiState.isNotifPermGranted,
                sortedResultList = sortedResults,
                onMoreClick = onMoreClick,
                onNotifyClick = onNotifyClick,
                onItemClick = onItemClick,
                onVideoItemClick = onVideoItemClick,
                onRecommendationClick = onRecommendationClick,
                modifier = Modifier.weight(1f),
            )
        }
        // Only one dialog can be active because the state is a single value;
        // GenerationDialogState.None renders nothing, and each dialog dismisses itself by calling
        // dismissActiveDialog rather than holding local state.
        when (val activeDialog = uiState.activeDialog) {
            // Download progress is read from uiState on every recomposition, so the dialog updates
            // as the caller publishes new progress values.
            GenerationDialogState.Saving -> SavingPhotosDialog(
                progress = uiState.downloadProgress,
                onCancelClick = onCancelDownloadClick
            )

            is GenerationDialogState.DeleteContent<*> -> DeleteContentDialog(
                onDelete = { onDelete(activeDialog.result) },
                onDismissRequest = dismissActiveDialog
            )

            is GenerationDialogState.DiscardGeneration<*> -> DiscardGenerationDialog(
                onDiscard = { onDiscard(activeDialog.result) },
                onDismissRequest = dismissActiveDialog
            )

            is GenerationDialogState.GenerationMenu<*> -> {
                // The sheet type follows the runtime class of the wrapped result; any other
                // ResultItem subtype opens no sheet even though activeDialog is still
                // GenerationMenu.
                when (val result = activeDialog.result) {
                    is CosplayResult -> GenerationMenuBottomSheet(
                        isGenerating = !result.cosplayResult.isReady(),
                        onDismissRequest = dismissActiveDialog,
                        onSaveAll = { onSaveAll(result) },
                        onDelete = { showActiveDialog(GenerationDialogState.DeleteContent(result)) },
                        onDiscard = { showActiveDialog(GenerationDialogState.DiscardGeneration(result)) }
                    )

                    is AiVideoResult -> GenerationVideoMenuBottomSheet(
                        isNotifPermGranted = uiState.isNotifPermGranted,
                        isGenerating = !result.aiVideoResult.isReady,
                        onDismissRequest = dismissActiveDialog,
                        onNotifyMe = { onNotifyClick(result) },
                        onDelete = { showActiveDialog(GenerationDialogState.DeleteContent(result)) },
                        onDiscard = { showActiveDialog(GenerationDialogState.DiscardGeneration(result)) },
                        onSave = { onVideoSave(result) }
                    )

                    else -> {}
                }
            }

            GenerationDialogState.None -> {}
        }
    }
    // Declared after the Column inside the Box, so the toast draws on top of the list and any
    // content while pinned to the top centre.
    ActionToast(
        activeToastState = uiState.activeToastState,
        dismissActiveToast = dismissActiveToast,
        modifier = Modifier.Companion.align(Alignment.Companion.TopCenter)
    )
}

@Composable
private fun AppBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .padding(16.dp)
        .fillMaxWidth()
) {
    // The -16 dp offset cancels the Box's 16 dp start padding, so the back arrow sits at the start
    // edge while the title stays centred across the full width.
    IconButton(
        onClick = { onBackClick() },
        modifier = Modifier.Companion
            .align(Alignment.Companion.CenterStart)
            .offset(x = (-16).dp)
    ) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
    }
    Text(
        modifier = Modifier.Companion.align(Alignment.Companion.Center),
        text = stringResource(R.string.aicreation_history_appbar_title),
        color = LocalCosmoColorScheme.current.onBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun EmptyStateContent(
    onExploreClick: () -> Unit,
    modifier: Modifier = Modifier,
) = Box(modifier = modifier.fillMaxWidth()) {
    // The background art is pinned to the top and the text column is centred independently, so on
    // tall screens the text can sit below the image rather than on it.
    Image(
        painter = painterResource(R.drawable.generation_history_empty_bg),
        contentDescription = null,
        modifier = Modifier.Companion
            .align(Alignment.Companion.TopCenter)
            .fillMaxWidth()
    )
    Column(
        modifier = Modifier.Companion.align(Alignment.Companion.Center),
        horizontalAlignment = Alignment.Companion.CenterHorizontally,
    ) {
        HeightSpacer(16.dp)
        Text(
            text = stringResource(R.string.aicreation_history_dont_have_content_title),
            color = LocalCosmoColorScheme.current.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = stringResource(R.string.aicreation_history_dont_have_content_message),
            color = LocalCosmoColorScheme.current.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
        HeightSpacer(24.dp)
        Button(
            onClick = onExploreClick,
            colors = ButtonDefaults.buttonColors(
                containerColor = LocalCosmoColorScheme.current.primary,
            )
        ) { Text(text = stringResource(R.string.aicreation_history_explore)) }
        HeightSpacer(24.dp)
    }
}

@Composable
private fun CollectionsList(
    updateTrigger: Long,
    isNotifPermGranted: Boolean,
    sortedResultList: SortedResultsList?,
    onMoreClick: (ResultItem) -> Unit,
    onNotifyClick: (ResultItem) -> Unit,
    onItemClick: (itemId: String) -> Unit,
    onVideoItemClick: (itemId: String) -> Unit,
    onRecommendationClick: (module: SeModule) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Horizontal padding is on the modifier and vertical padding is content padding, so the first
    // and last items can scroll under the edges while keeping 16 dp at rest.
    LazyColumn(
        modifier = modifier.padding(horizontal = 16.dp),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The recommendation header is always the first item, even when it is followed by results.
        item(content = collectionsListHeader(onRecommendationClick))
        // Each entry becomes one list item: a CosplayResult gets its own card, while a List entry
        // is a batch of videos shown as one horizontal row; entries of any other type add no item.
        sortedResultList?.results?.forEach { result ->
            when (result) {
                is CosplayResult -> item(
                    content = collectionsListItem(
                        result,
                        context,
                        isNotifPermGranted,
                        onMoreClick,
                        onItemClick,
                        onNotifyClick
                    )
                )

                is List<*> -> item {
                    // The cast cannot be checked at runtime because of erasure; a list holding
                    // something other than AiVideoResult would fail only when its elements are
                    // read inside the card.
                    @Suppress("UNCHECKED_CAST")
                    AiVideoCollectionCard(
                        results = result as List<AiVideoResult>,
                        onVideoItemClick = onVideoItemClick,
                        onMenuItemClick = onMoreClick
                    )
                }
            }
        }
    }
}

/**
 * Promo card that routes a tap through EnhanceToolCardClick(onRecommendationClick); clip comes
 * before clickable so the ripple keeps the rounded corners, and clickable comes before padding so
 * the padded area also responds to touch.
 */
@Composable
internal fun EnhanceToolCard(
    onRecommendationClick: (module: SeModule) -> Unit,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(16.dp))
        .border(
            width = 1.dp,
            brush = Brush.horizontalGradient(
                listOf(
                    Color(0xFF00FFFF),
                    Color(0xFFFF00FF)
                )
            ),
            shape = RoundedCornerShape(16.dp)
        )
        .clickable(onClick = EnhanceToolCardClick(onRecommendationClick))
        .padding(16.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    Image(
        painter = painterResource(R.drawable.enhance_tool_card_image),
        contentDescription = null,
        modifier = Modifier.size(96.dp, 64.dp),
    )
    WidthSpacer(12.dp)
    // weight(1f) gives the text whatever width remains between the fixed 96 dp image plus 12 dp
    // gap and the trailing arrow, wrapping up to three lines.
    ResponsiveText(
        text = stringResource(R.string.aicreation_history_promo_message),
        style = TextStyle(
            color = LocalCosmoColorScheme.current.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            lineHeight = 16.sp
        ),
        modifier = Modifier.weight(1f),
        textAlign = TextAlign.Start,
        maxLines = 3
    )
    // mirrorIfRtl flips the arrow so it keeps pointing toward the end side in right-to-left
    // layouts.
    Icon(
        modifier = Modifier.mirrorIfRtl(),
        imageVector = ImageVector.vectorResource(R.drawable.ic_banner_right),
        contentDescription = null,
    )
}

/**
 * Square loading placeholder; clip is applied before shimmerEffect so the animated shimmer stays
 * inside the 8 dp rounded corners.
 */
@Composable
internal fun EmptyPhotoBox(modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = modifier
            .border(1.dp, LocalCosmoColorScheme.current.surface60, shape)
            .aspectRatio(1f)
            .background(
                color = LocalCosmoColorScheme.current.surface60,
                shape = shape
            )
            .clip(shape)
            .shimmerEffect()
    )
}

/**
 * Square image tile that crops to fill; the border is drawn before clip and aspectRatio(1f) makes
 * height equal width, so a 100 dp wide tile is 100 dp tall.
 */
@Composable
internal fun PhotoBox(
    imageUrl: String?,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(8.dp)
    CosmoImage(
        model = imageUrl,
        modifier = modifier
            .border(1.dp, LocalCosmoColorScheme.current.surface60, shape)
            .clip(shape)
            .aspectRatio(1f),
        contentScale = ContentScale.Crop
    )
}

/**
 * onMenuItemClick accepts only AiVideoResult, yet CollectionsList passes a ResultItem handler,
 * which Kotlin allows because function parameters are contravariant.
 */
@Composable
fun AiVideoCollectionCard(
    results: List<AiVideoResult>,
    onVideoItemClick: (itemId: String) -> Unit,
    onMenuItemClick: (item: AiVideoResult) -> Unit,
    modifier: Modifier = Modifier,
) = Column(modifier = modifier) {
    Text(
        text = stringResource(R.string.aicreation_videos_title),
        color = LocalCosmoColorScheme.current.onSurface,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
    HeightSpacer(8.dp)
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are addressed by index, so aiVideoItemContent must read results by that index;
        // with an empty list the row shows only the title above it.
        items(results.size, itemContent = aiVideoItemContent(results, onVideoItemClick, onMenuItemClick))
    }
}

/**
 * Hosts a classic ImageView because the thumbnail comes from decoding a video URL rather than a
 * Compose image model.
 */
@Composable
fun VideoThumbnail(
    videoUrl: String,
    modifier: Modifier = Modifier
) = AndroidView(
    factory = {
        val view = ImageView(it)
        loadVideoThumbnail(view, videoUrl)
        view
    },
    modifier = modifier.size(140.dp, 185.dp),
    update = { loadVideoThumbnail(it, videoUrl) }
)

/**
 * The 2 dp padding is applied after the 24 dp size, so the white glyph is drawn 20 dp inside a
 * translucent circle.
 */
@Composable
internal fun PlayButton(modifier: Modifier = Modifier) = Icon(
    imageVector = ImageVector.vectorResource(R.drawable.ic_play),
    contentDescription = null,
    modifier = modifier
        .size(24.dp)
        .background(color = Color.White.copy(alpha = 0.3f), shape = CircleShape)
        .padding(2.dp),
    tint = Color.White
)

/**
 * Always disabled with a no-op click, so it acts as a status label; the disabled colours are set
 * explicitly so it does not look greyed out.
 */
@Composable
internal fun LetYouKnowButton(modifier: Modifier = Modifier) = Button(
    onClick = {},
    modifier = modifier.fillMaxWidth(),
    enabled = false,
    shape = RoundedCornerShape(24.dp),
    colors = ButtonDefaults.buttonColors(
        disabledContainerColor = LocalCosmoColorScheme.current.surface60,
        disabledContentColor = LocalCosmoColorScheme.current.onBackground
    )
) { Text(text = stringResource(R.string.aicreation_history_let_you_know)) }

/**
 * Enabled counterpart of LetYouKnowButton with the same shape and width, so the two can swap
 * places without the layout shifting.
 */
@Composable
internal fun NotifyMeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = Button(
    onClick = onClick,
    modifier = modifier.fillMaxWidth(),
    shape = RoundedCornerShape(24.dp),
    colors = ButtonDefaults.buttonColors(
        containerColor = LocalCosmoColorScheme.current.primary,
    )
) { Text(text = stringResource(R.string.aicreation_history_notify_me)) }

/**
 * Sized to 30 dp, smaller than the usual icon button size, to fit over a video card.
 */
@Composable
internal fun VideoItemMenu(
    onMoreClick: () -> Unit,
    modifier: Modifier = Modifier
) = IconButton(
    onClick = onMoreClick,
    modifier = modifier.size(30.dp)
) {
    Icon(Icons.Filled.MoreVert, null)
}

/**
 * The 38 dp strip fades from transparent to 70 percent surface colour, keeping the name readable
 * where it overlays a thumbnail.
 */
@Composable
internal fun VideoName(
    name: String,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .fillMaxWidth()
        .height(38.dp)
        .background(
            brush = Brush.verticalGradient(
                listOf(
                    Color.Transparent,
                    LocalCosmoColorScheme.current.surface.copy(alpha = 0.7f)
                )
            )
        ),
    contentAlignment = Alignment.CenterStart
) {
    ResponsiveText(
        text = name,
        style = TextStyle(
            color = LocalCosmoColorScheme.current.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight(590),
            textAlign = TextAlign.Start
        ),
        modifier = Modifier.padding(start = 8.dp)
    )
}

/**
 * The request goes through ResultDecoderFactory because the url points to a video, not an image.
 */
private fun loadVideoThumbnail(view: ImageView, url: String) {
    // Uses the app-wide Coil loader, so thumbnails share its memory and disk caches with other
    // images.
    val imageLoader = Coil.imageLoader(view.context)
    val request = ImageRequest.Builder(view.context)
        .data(url)
        .target(view)
        .decoderFactory(ResultDecoderFactory())
        .build()
    // enqueue returns at once and the decoded frame is set on the target ImageView later, when
    // loading finishes.
    imageLoader.enqueue(request)
    // The scale type is set on the view itself, so it applies to whatever drawable the request
    // delivers later.
    view.scaleType = ImageView.ScaleType.CENTER_CROP
}
