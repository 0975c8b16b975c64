/*
 * Draws the screen shown after a photo or video result: a top bar, a centered play button once a
 * video is ready, and a bottom menu chosen by uiState.mediaState. Menu actions go to caller
 * lambdas. Only the flags for the video player and the feedback sheet are kept locally. The camera
 * photo tooltip passes through the caller in a loop: the screen requests it with displayTooltip,
 * shows it once uiState.toolTip is CAM_MENU, and reports tooltipDisplayed when it is dismissed.
 * The rating dialog, feedback sheet and video player appear on top of the main content while their
 * flags are set.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import beauty.makeup.cosmo.app.BuildConfig
import beauty.makeup.cosmo.app.R
import androidx.compose.ui.platform.LocalUriHandler
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.LocalDisabledAlpha
import beauty.makeup.cosmo.app.ui.components.VideoContent
import beauty.makeup.cosmo.app.ui.rate.RatingDialog
import beauty.makeup.cosmo.app.ui.settings.feedback.FeedbackBottomSheet
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.PackageIdentity
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.disableSplitMotionEvents
import beauty.makeup.cosmo.app.utils.ext.getActivity
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor
import app.result.Success

/**
 * Shows a one-line saved confirmation whose text depends on is4kSaved: true picks
 * saved_to_your_gallery_4k, false picks the plain saved_to_your_gallery string.
 */
@Composable
fun ImageSavedBadge(
        is4kSaved: Boolean,
        modifier: Modifier = Modifier,
) {
    val savedToGallery =
            if (is4kSaved) R.string.saved_to_your_gallery_4k else R.string.saved_to_your_gallery

    val colors = LocalCosmoColorScheme.current
    Row(
            modifier =
                    modifier
                            .background(colors.surface)
                            .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
    ) {
        // The 8dp tick uses the same onPrimary tint as the text. Its null contentDescription keeps
        // it out of accessibility, since the text beside it carries the meaning.
        Icon(
                painterResource(id = R.drawable.ic_bullet_tick),
                modifier = Modifier.size(8.dp),
                tint = colors.onPrimary,
                contentDescription = null,
        )
        Text(
                text = stringResource(id = savedToGallery),
                modifier = Modifier.padding(start = 4.dp),
                color = colors.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Play button with a fixed 60dp size. The caller places it and decides what a tap does.
 */
@Composable
fun PlayIcon(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
) {
    IconButton(onClick = onClick, modifier = modifier.size(60.dp)) {
        Icon(
                painter = painterResource(id = R.drawable.ic_play),
                contentDescription = null
        )
    }
}

@Composable
fun RemoveWatermarkButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalCosmoColorScheme.current
    // Colors for the watermark pill: text in onPrimary and an invisible trailing slot. The
    // disabled variants scale by LocalDisabledAlpha, so a disabled item fades instead of changing
    // hue.
    val itemColors =
            MenuDefaults.itemColors(
                    textColor = colors.onPrimary,
                    leadingIconColor = colors.surface,
                    trailingIconColor = Color.Transparent,
                    disabledTextColor = colors.onPrimary.copy(alpha = LocalDisabledAlpha.current),
                    disabledLeadingIconColor = colors.surface.copy(alpha = LocalDisabledAlpha.current),
                    disabledTrailingIconColor = Color.Transparent,
            )
    // The clip comes before clickable so the ripple stays inside the 16dp rounded corners. The
    // error color fills the pill behind the menu item, and both the surface and the item call the
    // same onClick.
    Surface(
            modifier = modifier.clip(RoundedCornerShape(16.dp)).clickable { onClick() },
            color = colors.error,
    ) {
        DropdownMenuItem(
                text = {
                    Text(
                            text = stringResource(id = R.string.remove_watermark),
                            fontSize = 12.sp
                    )
                },
                onClick = onClick,
                colors = itemColors,
        )
    }
}

@Composable
fun ShareScreen(
        uiState: ShareUiState,
        onBackClick: () -> Unit,
        onHomeClick: () -> Unit,
        onProClick: () -> Unit,
        onEditClick: () -> Unit,
        onSaveIn4kClick: () -> Unit,
        onShareClick: (PackageIdentity) -> Unit,
        displayTooltip: (ShareTooltip) -> Unit,
        tooltipDisplayed: (ShareTooltip) -> Unit,
        dismissRateDialog: (Int) -> Unit,
        onFeedbackClick: (String) -> Unit,
        dismissActiveToast: () -> Unit,
        modifier: Modifier = Modifier,
) {
    val videoPath = uiState.videoPath
    // Kept in remember, not in uiState, so the player's open state survives recomposition but
    // resets when the screen leaves composition.
    var showVideoPlayer by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // Set by the rating dialog's onRateClick. Cleared by either exit of the feedback sheet,
    // dismiss or submit.
    var showFeedbackModalSheet by remember { mutableStateOf(false) }

    // The tooltip for the camera photo menu. Its dismiss listener is the only place in this screen
    // that calls tooltipDisplayed, which marks CAM_MENU as seen for the caller.
    val shareMenuToolTip = rememberBalloonBuilder {
        setText(context.getString(R.string.tooltip_share))
        setPadding(12)
        setTextSize(13f)
        setCornerRadius(8f)
        setTextColorResource(android.R.color.black)
        setBackgroundColorResource(android.R.color.white)
        setOnBalloonDismissListener { tooltipDisplayed(ShareTooltip.CAM_MENU) }
        // An arrow size of 0 draws the balloon as a plain rounded box with no pointer.
        setArrowSize(0)
    }

    val savedToGalleryOverlay = rememberBalloonBuilder {
        setBackgroundColor(Color.Transparent)
        setOnBalloonDismissListener { dismissActiveToast() }
    }
    // Wraps displayTooltip so the effect below always calls the latest lambda. Without it, a new
    // lambda from the caller would have to restart the effect, or a stale one would be called.
    val currentDisplayTooltip by rememberUpdatedState(displayTooltip)

    // The effect restarts only when the media state changes, so the tooltip is requested once each
    // time the makeup cam photo menu shows.
    LaunchedEffect(key1 = uiState.mediaState) {
        if (uiState.mediaState is ShareState.CamPhotoState) {
            currentDisplayTooltip(ShareTooltip.CAM_MENU)
        }
    }

    val analytics = LocalAnalytics.current

    Surface(modifier = modifier.fillMaxSize(), color = LocalCosmoColorScheme.current.background) {
        Column(
                modifier = Modifier.fillMaxSize().systemBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ShareTopAppBar(
                    onBackButtonClick = onBackClick,
                    onHomeButtonClick = onHomeClick,
                    modifier = Modifier.systemBarsPadding()
            )
            // weight(1f) gives this area all the height left between the top bar and the bottom
            // menu, so the play button sits centered in the free space.
            ConstraintLayout(modifier = Modifier.fillMaxSize().weight(1f)) {
                val playButton = createRef()
                // The button only exists once videoPath is Success, so a pending or failed video
                // shows no play control.
                if (videoPath is Success) {
                    PlayIcon(
                            onClick = { showVideoPlayer = true },
                            modifier = Modifier.constrainAs(playButton) { centerTo(parent) }
                    )
                }
            }

            when (uiState.mediaState) {
                is ShareState.CamPhotoState -> {
                    // The balloon wraps the whole menu column, so the tooltip anchors to and
                    // aligns against the full-width menu.
                    Balloon(
                            modifier = Modifier.fillMaxWidth().disableSplitMotionEvents(),
                            builder = shareMenuToolTip,
                    ) { balloonWindow ->
                        LaunchedEffect(key1 = uiState.toolTip) {
                            // Keyed on toolTip, so the balloon opens above the menu each time
                            // uiState.toolTip changes to CAM_MENU. Any other value leaves it
                            // closed.
                            if (uiState.toolTip == ShareTooltip.CAM_MENU) balloonWindow.showAlignTop()
                        }
                        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
                            ShareMenuButton(
                                    imageId = R.drawable.ic_edit,
                                    textId = R.string.edit,
                                    onClick = onEditClick,
                                    modifier = Modifier.fillMaxWidth()
                            )
                            Spacer(Modifier.height(12.dp))
                            ShareMenuButton(
                                    imageId = R.drawable.ic_share,
                                    textId = R.string.share_button_text,
                                    onClick = { onShareClick(PackageIdentity.NoOpPackageIdentity.instance) },
                                    modifier = Modifier.fillMaxWidth()
                            )
                            Spacer(Modifier.height(24.dp))
                        }
                    }
                }

                is ShareState.CamVideoState -> {
                    // A camera video only offers sharing, with no edit or 4K option.
                    ShareMenuButton(
                            imageId = R.drawable.ic_share,
                            textId = R.string.share_button_text,
                            onClick = { onShareClick(PackageIdentity.NoOpPackageIdentity.instance) },
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                    )
                    HeightSpacer(24.dp)
                }
                is ShareState.PhotoState -> {
                    // Pro users get a full-width 4K save button with no watermark offer. Non-pro
                    // users first see the remove-watermark pill, which leads to onProClick.
                    if (uiState.isUserPro) {
                        ProUserPhotoMenu(onSaveIn4kClick, onShareClick)

                    } else {
                        NonProUserPhotoMenu(onSaveIn4kClick, onProClick, onShareClick)
                    }
                }
                // The loading state draws no menu, leaving only the top bar and content area.
                is ShareState.LoadingState -> {}
                else -> {}
            }
        }
        // Drawn after the Column inside the same Surface, so the player covers the menu. It needs
        // both the flag and a Success path. shrinkClick clears the flag to return to the menu.
        if (showVideoPlayer) {
            if (videoPath is Success) {
                VideoContent(
                    videoPath = videoPath.value!!,
                    shrinkClick = { showVideoPlayer = false }
                )
            }
        }
    }
    if (showFeedbackModalSheet) {
        FeedbackBottomSheet(
            onDismiss = {
                showFeedbackModalSheet = false
            },
            onFeedbackClick = { feedback ->
                onFeedbackClick(feedback)
                showFeedbackModalSheet = false
            },
        )
        // Keyed on Unit but inside the if block, so it logs once each time the sheet enters
        // composition. Closing and reopening the sheet logs again.
        LaunchedEffect(key1 = Unit) {
            analytics.logEvent(
                "feedbackView",
                "source" to "rating"
            )
        }
    }
    if (uiState.showRateDialog) {
        // Each exit path reports through dismissRateDialog. A rating passes its own value and then
        // opens the feedback sheet. The Play rate button passes 5 and opens the store page, a
        // dismiss passes -1, and neither opens the sheet.
        RatingDialog(
            onRateClick = {
                dismissRateDialog(it)
                showFeedbackModalSheet = true
            },
            onGooglePlayRateClick = {
                dismissRateDialog(5)
                uriHandler.openUri("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
            },
            onDismissRequest = {
                dismissRateDialog(-1)
            }
        )
    }
}

/**
 * The non-pro photo menu. The watermark pill sits on top, with share and 4K save side by side
 * below it.
 */
@Composable
fun NonProUserPhotoMenu(
        onSaveIn4kClick: () -> Unit,
        onProClick: () -> Unit,
        onShareClick: (PackageIdentity) -> Unit,
        modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        RemoveWatermarkButton(
                onClick = onProClick,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
        )
        Spacer(Modifier.height(12.dp))
        // Both buttons have weight 1f, so they split the row equally after the 12dp spacer and the
        // 24dp padding on each side. The 4K save uses the pro-styled button here.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
            ShareMenuButton(
                    imageId = R.drawable.ic_share,
                    textId = R.string.share_button_text,
                    onClick = { onShareClick(PackageIdentity.NoOpPackageIdentity.instance) },
                    modifier = Modifier.fillMaxWidth().weight(1f)
            )

            WidthSpacer(12.dp)

            ShareMenuProButton(
                    imageId = R.drawable.ic_save_in_4k,
                    textId = R.string.share_save_in_super_res,
                    onClick = onSaveIn4kClick,
                    modifier = Modifier.fillMaxWidth().weight(1f)
            )
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * The pro photo menu stacks the 4K save and share as two full-width standard buttons, with the 4K
 * save first. Every share button in this screen passes
 * PackageIdentity.NoOpPackageIdentity.instance to onShareClick.
 */
@Composable
fun ProUserPhotoMenu(
        onSaveIn4kClick: () -> Unit,
        onShareClick: (PackageIdentity) -> Unit,
        modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {

        ShareMenuButton(
            imageId = R.drawable.ic_save_in_4k,
            textId = R.string.share_save_in_super_res,
            onClick = onSaveIn4kClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
        )
        Spacer(Modifier.height(12.dp))
        ShareMenuButton(
                imageId = R.drawable.ic_share,
                textId = R.string.share_button_text,
                onClick = { onShareClick(PackageIdentity.NoOpPackageIdentity.instance) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
        )
        Spacer(Modifier.height(24.dp))
    }
}
