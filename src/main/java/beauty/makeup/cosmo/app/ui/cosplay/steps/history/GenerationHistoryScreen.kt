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
import results.GenerationResult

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
    onDelete: (GenerationResult) -> Unit,
    onDiscard: (GenerationResult) -> Unit,
    onMoreClick: (GenerationResult) -> Unit,
    onCancelDownloadClick: () -> Unit,
    onNotifyClick: (GenerationResult) -> Unit,
    dismissActiveToast: () -> Unit,
    onItemClick: (itemId: String) -> Unit,
    onVideoItemClick: (itemId: String) -> Unit,
    onRecommendationClick: (module: SeModule) -> Unit,
    modifier: Modifier = Modifier,
) = Box(modifier = modifier.fillMaxSize()) {
    // The app bar keeps its own height. The content below takes the rest through weight(1f).
    Column(modifier = Modifier.fillMaxSize()) {
        AppBar(onBackClick = onBackClick)

        val sortedResults = uiState.sortedResultsWithVideoList
        // The empty state shows when the list is null or has no entries. In that case the enhance
        // promo card, which lives inside CollectionsList, is not shown either.
        if (sortedResults == null || sortedResults.results.isNullOrEmpty()) {
            // weight(1f) gives the empty state all the height left under the app bar.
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
        // Only one activeDialog exists at a time. So showActiveDialog from a menu replaces that
        // menu with the Delete or Discard confirmation rather than stacking on it.
        when (val activeDialog = uiState.activeDialog) {
            GenerationDialogState.Saving -> SavingPhotosDialog(
                progress = uiState.downloadProgress,
                onCancel = onCancelDownloadClick
            )

            is GenerationDialogState.DeleteContent -> DeleteContentDialog(
                onConfirm = { onDelete(activeDialog.result) },
                onDismiss = dismissActiveDialog
            )

            is GenerationDialogState.DiscardGeneration -> DiscardGenerationDialog(
                onConfirm = { onDiscard(activeDialog.result) },
                onDismiss = dismissActiveDialog
            )

            is GenerationDialogState.GenerationMenu -> {
                when (activeDialog.result) {
                    is CosplayResult -> GenerationMenuBottomSheet(
                        isProcessing = !activeDialog.result.cosplayResult.isReady(),
                        onDismiss = { dismissActiveDialog() },
                        onSaveAll = { onSaveAll(activeDialog.result) },
                        onDelete = { showActiveDialog(GenerationDialogState.DeleteContent(activeDialog.result)) },
                        onDiscard = { showActiveDialog(GenerationDialogState.DiscardGeneration(activeDialog.result)) }
                    )

                    is AiVideoResult -> GenerationVideoMenuBottomSheet(
                        isNotifPermGranted = uiState.isNotifPermGranted,
                        isProcessing = activeDialog.result.aiVideoResult.zalreRioGenerationResultData == null,
                        onDismiss = { dismissActiveDialog() },
                        onNotifyClick = { onNotifyClick(activeDialog.result) },
                        onDelete = { showActiveDialog(GenerationDialogState.DeleteContent(activeDialog.result)) },
                        onDiscard = { showActiveDialog(GenerationDialogState.DiscardGeneration(activeDialog.result)) },
                        onSaveAll = { onVideoSave(activeDialog.result) })

                    else -> {}
                }
            }

            GenerationDialogState.None -> {}

            else -> {}
        }
    }
    // Placed after the Column in the same Box so the toast draws over the list and the app bar.
    ActionToast(
        state = uiState.activeToastState,
        onDismiss = dismissActiveToast,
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
    IconButton(
        onClick = { onBackClick() },
        modifier = Modifier.Companion
            .align(Alignment.Companion.CenterStart)
            .offset(x = (-16).dp)
    ) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
    }
    // Centered on the full bar width, not the space after the back button, so the title stays
    // centered regardless of the button.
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
    onMoreClick: (GenerationResult) -> Unit,
    onNotifyClick: (GenerationResult) -> Unit,
    onItemClick: (itemId: String) -> Unit,
    onVideoItemClick: (itemId: String) -> Unit,
    onRecommendationClick: (module: SeModule) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read here because the LazyColumn builder is not composable. It is used to
    // format each card's date.
    val context = LocalContext.current
    LazyColumn(
        modifier = modifier.padding(horizontal = 16.dp),
        contentPadding = PaddingValues(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The promo card is always the first row, above every result. A tap opens the ENHANCE
        // module.
        item { EnhanceToolCard(onClick = onRecommendationClick) }
        sortedResultList?.results?.forEach { result ->
            when (result) {
                is CosplayResult -> item {
                    CollectionCard(
                        isNotifPermGranted = isNotifPermGranted,
                        result = result,
                        title = result.cosplayResult.style.name,
                        subtitle = DateUtils.formatDateTime(
                            context,
                            result.cosplayResult.createdAt,
                            DateUtils.FORMAT_SHOW_DATE
                        ),
                        imageUrl = result.placeholder,
                        onClick = { onItemClick(result.cosplayResult.id) },
                        onMoreClick = { onMoreClick(result) },
                        onNotifyClick = onNotifyClick
                    )
                }

                is List<*> -> item {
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

@Composable
private fun CollectionCard(
    isNotifPermGranted: Boolean,
    result: CosplayResult?,
    title: String,
    subtitle: String,
    imageUrl: String,
    onClick: () -> Unit,
    onMoreClick: () -> Unit,
    onNotifyClick: (GenerationResult) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null result renders nothing, not even an empty card.
    if (result == null) return
    CosmoCard(
        onClick = onClick,
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = LocalCosmoColorScheme.current.background)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        color = LocalCosmoColorScheme.current.onBackground,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        text = subtitle,
                        color = LocalCosmoColorScheme.current.onSurface,
                        fontSize = 12.sp
                    )
                }
                VideoItemMenu(onClick = onMoreClick)
            }
            HeightSpacer(12.dp)
            // Until the result is ready, a shimmering square placeholder takes the photo's place
            // and a notification row follows it.
            if (result.cosplayResult.isReady()) {
                PhotoBox(model = imageUrl, modifier = Modifier.fillMaxWidth())
            } else {
                EmptyPhotoBox(modifier = Modifier.fillMaxWidth())
                HeightSpacer(12.dp)
                // Offer a notification only while permission is still missing
                if (isNotifPermGranted) {
                    // Disabled and without an action, so it only tells the user a notification
                    // will come.
                    LetYouKnowButton()
                } else {
                    NotifyMeButton(onClick = { onNotifyClick(result) })
                }
            }
        }
    }
}

@Composable
private fun EnhanceToolCard(
    onClick: (module: SeModule) -> Unit,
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
        .clickable { onClick(SeModule.ENHANCE) }
        .padding(16.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    Image(
        painter = painterResource(R.drawable.enhance_tool_card_image),
        contentDescription = null,
        modifier = Modifier.size(96.dp, 64.dp),
    )
    WidthSpacer(12.dp)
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
    // The arrow flips under right-to-left layout so it points toward the reading direction's end.
    Icon(
        modifier = Modifier.mirrorIfRtl(),
        imageVector = ImageVector.vectorResource(R.drawable.ic_banner_right),
        contentDescription = null,
    )
}

@Composable
private fun EmptyPhotoBox(modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(8.dp)
    // The box is square from aspectRatio(1f). Clipping before shimmerEffect keeps the shimmer
    // inside the 8dp rounded corners.
    Box(
        modifier = modifier
            .border(1.dp, LocalCosmoColorScheme.current.outline, shape)
            .aspectRatio(1f)
            .background(
                color = LocalCosmoColorScheme.current.surface60,
                shape = shape
            )
            .clip(shape)
            .shimmerEffect()
    )
}

@Composable
private fun PhotoBox(
    model: String,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(8.dp)
    // The image is cropped to a square and clipped to the rounded shape. The border sits outside
    // the clip, so it is not cut off.
    CosmoImage(
        model = model,
        modifier = modifier
            .border(1.dp, LocalCosmoColorScheme.current.outline, shape)
            .clip(shape)
            .aspectRatio(1f),
        contentScale = ContentScale.Crop
    )
}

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
        // Rows are keyed by position only, so row state follows the index if the list is
        // reordered.
        items(results.size) { index ->
            val item = results[index]
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onVideoItemClick(item.aiVideoResult.id) }
            ) {
                // While a video is still processing its data is null, and the thumbnail gets an
                // empty url.
                VideoThumbnail(url = item.aiVideoResult.zalreRioGenerationResultData?.videoUrl.orEmpty())
                PlayButton(modifier = Modifier.align(Alignment.Center))
                VideoName(
                    name = item.aiVideoResult.style.name,
                    modifier = Modifier.align(Alignment.BottomCenter)
                )
                VideoItemMenu(
                    onClick = { onMenuItemClick(item) },
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }
        }
    }
}

/**
 * factory loads the first thumbnail. update loads again when the composable is recomposed, so a
 * reused view picks up a changed url.
 */
@Composable
fun VideoThumbnail(
    url: String,
    modifier: Modifier = Modifier
) = AndroidView(
    factory = {
        val view = ImageView(it)
        loadVideoThumbnail(view, url)
        view
    },
    modifier = modifier.size(140.dp, 185.dp),
    update = { loadVideoThumbnail(it, url) }
)

@Composable
private fun PlayButton(modifier: Modifier = Modifier) = Icon(
    imageVector = ImageVector.vectorResource(R.drawable.ic_play),
    contentDescription = null,
    modifier = modifier
        .size(24.dp)
        .background(color = Color.White.copy(alpha = 0.3f), shape = CircleShape)
        .padding(2.dp),
    tint = Color.White
)

@Composable
private fun LetYouKnowButton(modifier: Modifier = Modifier) = Button(
    onClick = {},
    modifier = modifier.fillMaxWidth(),
    enabled = false,
    shape = RoundedCornerShape(24.dp),
    colors = ButtonDefaults.buttonColors(
        disabledContainerColor = LocalCosmoColorScheme.current.surface60,
        disabledContentColor = LocalCosmoColorScheme.current.onBackground
    )
) { Text(text = stringResource(R.string.aicreation_history_let_you_know)) }

@Composable
private fun NotifyMeButton(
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

@Composable
private fun VideoItemMenu(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = IconButton(
    onClick = onClick,
    modifier = modifier.size(30.dp)
) {
    Icon(Icons.Filled.MoreVert, null)
}

@Composable
private fun VideoName(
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
 * The request goes through VideoDecoderFactory because the url points to a video, not an image.
 */
private fun loadVideoThumbnail(view: ImageView, url: String) {
    val imageLoader = Coil.imageLoader(view.context)
    val request = ImageRequest.Builder(view.context)
        .data(url)
        .target(view)
        .decoderFactory(VideoDecoderFactory())
        .build()
    imageLoader.enqueue(request)
    // The order relative to enqueue does not matter, because ImageView applies scaleType whenever
    // it lays out its drawable. CENTER_CROP fills the 140x185dp box.
    view.scaleType = ImageView.ScaleType.CENTER_CROP
}
