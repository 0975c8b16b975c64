/*
 * Shows the share result screen inside a Material 3 bottom sheet scaffold. The main screen is
 * chosen from the share type and the media state. A 4K loading overlay, an AI profile selection
 * sheet and an "already generating" dialog are layered above it. The sheet lists discover content
 * through BottomSheetContent, which hands item building to shareBottomSheetItems; CosplayModule
 * and ModuleButton are the tiles, and each logs an analytics event before forwarding its click.
 * The only local state is the last offered sheet value and the dialog flag, and every other change
 * leaves through the caller's callbacks.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.data.share.Effect
import beauty.makeup.cosmo.app.data.share.Module
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography
import beauty.makeup.cosmo.app.ui.aiprofile.AiProfileSelectionBottomSheet
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog
import beauty.makeup.cosmo.app.ui.share.ShareState.AiVideoState
import beauty.makeup.cosmo.app.ui.share.cosplay.AiVideoShareScreen
import beauty.makeup.cosmo.app.ui.share.cosplay.CosplayShareScreen
import beauty.makeup.cosmo.app.ui.share.progress.ProcessLoadingLayout
import beauty.makeup.cosmo.app.utils.PackageIdentity

/**
 * Visible sheet height while partially expanded, used only when there is discover content to show.
 */
private val sheetPeekHeight = 128.dp

/**
 * Upper bound for the sheet's list, so the sheet never grows past 720 dp and longer content
 * scrolls inside the list instead.
 */
private val sheetContentMaxHeight = 720.dp

/**
 * Routes each callback to whichever screen the state selects: ShareScreen gets the Cosmo set,
 * AiVideoShareScreen the video save and share pair, CosplayShareScreen the image set plus
 * onPageChange. Sheet taps go to onCosmoModuleClick or to onCosplayEffectClick, and the effect
 * path is gated by tryNowIsEnabled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareScaffold(
    uiState: ShareUiState,
    onBackClick: () -> Unit,
    onHomeClick: () -> Unit,
    onProClick: () -> Unit,
    onEditClick: () -> Unit,
    onSaveClick: () -> Unit,
    onAiVideoSaveClick: () -> Unit,
    onSaveIn4kClick: () -> Unit,
    onShareClick: (PackageIdentity?) -> Unit,
    onAiVideoShareClick: () -> Unit,
    displayTooltip: (ShareTooltip) -> Unit,
    tooltipDisplayed: (ShareTooltip) -> Unit,
    dismissRateDialog: (Int) -> Unit,
    onFeedbackClick: (String) -> Unit,
    onCosmoModuleClick: (Module) -> Unit,
    onCosplayEffectClick: (Effect?) -> Unit,
    onBottomSheetStateChange: (SheetValue) -> Unit,
    onEnhancingCancel: () -> Unit,
    dismissActiveToast: () -> Unit,
    onPageChange: (Int) -> Unit,
    dismissAiProfileSelectionSheet: () -> Unit,
    onContinueWithAiProfileClick: (Deeplink, String?, String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shadows the file-level value: with no discover content the peek height drops to 0 dp and
    // sheetContent emits nothing, so no sheet is visible.
    val sheetPeekHeight = if (uiState.discoverContent != null) sheetPeekHeight else 0.dp
    // Holds the last sheet value proposed to confirmValueChange, starting at PartiallyExpanded to
    // match the standard sheet's usual initial value.
    val sheetValue = remember { mutableStateOf<SheetValue?>(SheetValue.PartiallyExpanded) }
    // confirmValueChange runs for every proposed transition, so onBottomSheetStateChange is also
    // told about Hidden even though that change is then refused.
    val bottomSheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            // The Hidden state is never confirmed, so the sheet cannot be dismissed
            confirmValueChange = { sheet ->
                onBottomSheetStateChange(sheet)
                sheetValue.value = sheet
                sheet != SheetValue.Hidden
            },
        ),
    )

    // Local flag for the "already generating" dialog, raised when an effect is tapped while a
    // creation is still running.
    val showAlreadyCreatingDialog = remember { mutableStateOf(false) }

    // The same radius rounds the sheet's top corners and is subtracted from the content's bottom
    // padding.
    val roundedCornerRadius = 16.dp
    Box(modifier = modifier) {
        // The content lambda keeps the scaffold's bottom padding unless it exceeds 16 dp, then
        // subtracts the corner radius so the screen runs under the sheet's rounded corners. A 128
        // dp peek gives 112 dp of bottom padding, and a 0 dp peek stays 0 dp. Start and end
        // padding are always resolved as left-to-right.
        BottomSheetScaffold(
            sheetContent = {
                uiState.discoverContent?.let {
                    // Module taps pass straight through, while effect taps are checked against
                    // tryNowIsEnabled at tap time, because this lambda reads the current uiState
                    // on each recomposition.
                    BottomSheetContent(
                        shareType = uiState.shareType,
                        discoverContent = it,
                        onModuleClick = onCosmoModuleClick,
                        onEffectClick = {
                            if (!uiState.tryNowIsEnabled) {
                                // A tap while try-now is disabled is dropped, not queued; the user
                                // only sees the dialog and must tap again later.
                                showAlreadyCreatingDialog.value = true
                            } else {
                                // Here `it` is the tapped Effect from the inner lambda, not the
                                // DiscoverContent.
                                onCosplayEffectClick(it)
                            }
                        },
                    )
                }
            },
            scaffoldState = bottomSheetState,
            sheetPeekHeight = sheetPeekHeight,
            sheetShape = RoundedCornerShape(
                topStart = roundedCornerRadius,
                topEnd = roundedCornerRadius,
                bottomStart = 0.dp,
                bottomEnd = 0.dp,
            ),
            sheetContainerColor = LocalCosmoColorScheme.current.surface20,
            content = { paddingValues ->
                val oldBottom = paddingValues.calculateBottomPadding()
                val newBottom = if (oldBottom > 16.dp) oldBottom - roundedCornerRadius else oldBottom
                Box(
                    modifier = Modifier.padding(
                        start = paddingValues.calculateStartPadding(LayoutDirection.Ltr),
                        top = paddingValues.calculateTopPadding(),
                        end = paddingValues.calculateEndPadding(LayoutDirection.Ltr),
                        bottom = newBottom,
                    ),
                ) {
                    // Cosmo and Cosplay share types each get a screen; any other share type leaves
                    // the content area empty while the sheet and overlays still render.
                    when (uiState.shareType) {
                        ShareType.Cosmo -> ShareScreen(
                            uiState = uiState,
                            onBackClick = onBackClick,
                            onHomeClick = onHomeClick,
                            onProClick = onProClick,
                            onEditClick = onEditClick,
                            onSaveIn4kClick = onSaveIn4kClick,
                            onShareClick = onShareClick,
                            displayTooltip = displayTooltip,
                            tooltipDisplayed = tooltipDisplayed,
                            dismissRateDialog = dismissRateDialog,
                            onFeedbackClick = onFeedbackClick,
                            dismissActiveToast = dismissActiveToast,
                        )

                        // Only AiVideoState selects the video screen; every other media state,
                        // whatever its kind, falls through to CosplayShareScreen.
                        ShareType.Cosplay -> when (uiState.mediaState) {
                            is AiVideoState -> AiVideoShareScreen(
                                uiState = uiState,
                                onBackClick = onBackClick,
                                onHomeClick = onHomeClick,
                                onAiVideoSaveClick = onAiVideoSaveClick,
                                onAiVideoShareClick = onAiVideoShareClick,
                                dismissRateDialog = dismissRateDialog,
                                onFeedbackClick = onFeedbackClick,
                                dismissActiveToast = dismissActiveToast,
                            )

                            else -> CosplayShareScreen(
                                uiState = uiState,
                                onBackClick = onBackClick,
                                onHomeClick = onHomeClick,
                                onEditClick = onEditClick,
                                onSaveClick = onSaveClick,
                                onSaveIn4kClick = onSaveIn4kClick,
                                onShareClick = onShareClick,
                                dismissRateDialog = dismissRateDialog,
                                onFeedbackClick = onFeedbackClick,
                                onPageChange = onPageChange,
                                dismissActiveToast = dismissActiveToast,
                            )
                        }

                        else -> {}
                    }
                }
            },
        )

        // Declared after the scaffold in the same Box, so the loading layer draws above the screen
        // and the sheet while show4kLoading is true. Cancelling it calls onEnhancingCancel.
        AnimatedVisibility(
            visible = uiState.show4kLoading,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            ProcessLoadingLayout(
                onLoadingCancel = onEnhancingCancel,
            )
        }
        // The selection sheet stays composed for as long as aiProfileBottomSheetInfo is non-null,
        // so it only closes when the caller's state changes after dismissAiProfileSelectionSheet.
        uiState.aiProfileBottomSheetInfo?.let {
            AiProfileSelectionBottomSheet(
                aiProfileBottomSheetInfo = it,
                dismissActiveDialog = dismissAiProfileSelectionSheet,
                onContinueClick = onContinueWithAiProfileClick,
            )
        }

        // Both the button and an outside dismissal clear the flag. Because the flag lives in
        // remember, it also resets whenever ShareScaffold leaves composition.
        if (showAlreadyCreatingDialog.value) {
            CosmoDialog(
                title = R.string.aicreatin_already_generating_title,
                message = R.string.aicreatin_already_generating_message,
                positiveButtonText = R.string.ai_filters_ok_got_it,
                onPositiveClick = { showAlreadyCreatingDialog.value = false },
                onDismissRequest = { showAlreadyCreatingDialog.value = false },
            )
        }
    }
}

/**
 * Wraps the scrollable sheet list; which items appear, modules or cosplay effects, is decided by
 * shareBottomSheetItems from shareType.
 */
@Composable
private fun BottomSheetContent(
    shareType: ShareType,
    discoverContent: DiscoverContent,
    onModuleClick: (Module) -> Unit,
    onEffectClick: (Effect) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
    ) {
        // Only the sides and bottom are padded by 16 dp, so the first item starts right at the top
        // of the sheet's content area.
        LazyColumn(
            modifier = Modifier.heightIn(max = sheetContentMaxHeight),
            contentPadding = PaddingValues(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,

            ),
            content = {
                shareBottomSheetItems(
                    shareType = shareType,
                    discoverContent = discoverContent,
                    onCosmoModuleClick = onModuleClick,
                    onCosplayEffectClick = onEffectClick,
                )
            },
        )
    }
}

/**
 * A square tile whose clip corners are 16 percent of its size. A tap logs the effect's
 * localizationId and then passes the same Effect to onClick.
 */
@Composable
fun CosplayModule(
    name: String,
    item: Effect,
    modifier: Modifier = Modifier,
    onClick: (Effect) -> Unit,
) {
    val analytics = LocalAnalytics.current
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16))
            .clickable {
                analytics.trackCosplayShareBottomSheetCosplayTileClick(item.localizationId)
                onClick(item)
            },
    ) {
        // The image model is plain string concatenation with no separator added: a name of "base/"
        // and a sample of "a.jpg" give "base/a.jpg".
        CosmoImage(
            model = name + item.sample,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth,
        )

        // Half-opaque black fading in from transparent keeps the white label readable over bright
        // images. With no start or end offsets, linearGradient runs diagonally from the top-left
        // corner to the bottom-right.
        val gradientColors =
            listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))
        val gradientBrush = Brush.linearGradient(colors = gradientColors)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .size(40.dp)
                .align(Alignment.Center)
                .background(brush = gradientBrush),
        )
        // Drawn last, so the label sits above both the image and the gradient layer, centred with
        // 4 dp of padding.
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(4.dp),
            text = item.name,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * A pill-shaped button showing the module title on an 8 percent tint of onSurface; the click logs
 * an event and forwards the Module unchanged.
 */
@Composable
fun ModuleButton(
    item: Module,
    onClick: (Module) -> Unit,
    modifier: Modifier = Modifier,
) {
    val analytics = LocalAnalytics.current
    // An unknown module id is logged as BEAUTY_FILTERS. This mapped value feeds only the analytics
    // call, not onClick.
    val module = SeModule.fromId(item.module) ?: SeModule.BEAUTY_FILTERS
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16),
        color = LocalCosmoColorScheme.current.onSurface.copy(alpha = 0.08f),
    ) {
        // clickable comes before the padding and height modifiers, so the whole Column, not just
        // the padded text, is the touch target; IntrinsicSize.Min sizes it to its content's
        // minimum intrinsic height.
        Column(
            modifier = Modifier
                .clickable {
                    analytics.trackAiCreatinBottomSheetModuleClick(module, item)
                    onClick(item)
                }
                .padding(0.dp)
                .height(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier.padding(
                    vertical = 4.dp,
                    horizontal = 16.dp,
                ),
            ) {
                Text(
                    text = item.title,
                    style = LocalCosmoTypography.current.body2.copy(fontWeight = FontWeight.Medium),
                    color = LocalCosmoColorScheme.current.onSurface,
                )
                // The trailing spacer leaves 12 dp below the title (8 dp spacer plus 4 dp padding)
                // against 4 dp above it.
                Spacer(modifier = Modifier.size(8.dp))
            }
        }
    }
}
