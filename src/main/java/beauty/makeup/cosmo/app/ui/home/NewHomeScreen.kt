/*
 * Builds the home screen: a banner pager under a darkening overlay and two toolbar icons, two rows
 * of feature buttons, feed sections from the remote config, and an upgrade banner for non-pro
 * users. Every tap becomes one of the navigation lambdas passed in, so the screen itself keeps
 * only dialog, layout-size and camera-permission state. Camera entries share one handler that
 * opens the camera, requests permissions and remembers the pending open, or shows a settings
 * dialog after an earlier request; a LaunchedEffect finishes a pending open once permissions are
 * granted. Sculpt, makeup and the toolbar camera icon first check the PerfectLib state and show an
 * init-failure dialog with uiState.error when it is not ready. Feed item taps are logged through
 * logItemEvent and then routed by matching the item's module id against Module values.
 */
package beauty.makeup.cosmo.app.ui.home

import android.Manifest

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.analytics.logEvent
import beauty.makeup.cosmo.app.data.edit.Module
import beauty.makeup.cosmo.app.data.photoprocess.getLocalizedString
import beauty.makeup.cosmo.app.ui.components.BeautyImage
import beauty.makeup.cosmo.app.ui.components.HomeButton
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.dialog.GoToSettingsDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.InitFailDailog
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.theme.premiumGradient
import beauty.makeup.cosmo.app.utils.ScreenLogger
import beauty.makeup.cosmo.app.utils.appBackground
import beauty.makeup.cosmo.app.utils.ext.backGround
import beauty.makeup.cosmo.app.utils.ext.findActivity
import beauty.makeup.cosmo.app.utils.ext.openAppSettings

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.elvalia.adlib.AdUtil
import com.renvivel.perfectlib.PerfectLib

import homefeed.HomeItem
import homefeed.HomeSection
import homefeed.resolveItemId

/**
 * Loads no data itself and reports every choice through the lambdas; onProClick receives a paywall
 * source id, Home from the pager and HomeProBanner from the bottom banner.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NewHomeScreen(
    uiState: HomeUiState,
    onOpenPhotoEdit: (MainCategory?) -> Unit,
    onOpenMakeupCam: () -> Unit,
    onOpenBodyEditor: () -> Unit,
    onOpenPhotoForAiFilters: (String?) -> Unit,
    onProClick: (String) -> Unit,
    onSettingsClick: () -> Unit,
    dismissInitDialog: () -> Unit
) {
    // Both camera and microphone must be granted for allPermissionsGranted to turn true, so
    // denying either keeps the camera closed.
    val permissions = mutableListOf<String>(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    // Set when a permission request returns, whatever the answer, so the next tap without grants
    // shows the settings dialog instead of asking again.
    var isPermissionRequested by remember { mutableStateOf(false) }
    // Marks a camera open that is waiting on permissions; the LaunchedEffect at the end consumes
    // and clears it.
    var isTakePicturePending by remember { mutableStateOf(false) }
    val cameraPermissionState = rememberMultiplePermissionsState(permissions) {
        isPermissionRequested = true
    }
    var showGoToSettingsDialog by remember { mutableStateOf(false) }
    var showInitFailDialog by remember { mutableStateOf(false) }
    // Pager size in pixels, written by onGloballyPositioned; it starts at zero, so until layout
    // reports, the gradient has startY and endY both 0.
    var imageSize by remember { mutableStateOf(IntSize.Zero) }
    val context = LocalContext.current
    // Darkens the top half of the pager behind the toolbar icons
    val gradientBrush = Brush.verticalGradient(
        colors = listOf(
            Color.Transparent,
            Color.Black.copy(alpha = 0.7f)
        ), startY = imageSize.height.toFloat() / 2, endY = 0f
    )

    // Shared by banner, toolbar and feed entries. Example: the first tap with no grants launches
    // the request; if the user denies, the callback sets isPermissionRequested, and a second tap
    // opens the settings dialog with the open still pending.
    val onMakeupCamClick: () -> Unit = {
        if (cameraPermissionState.allPermissionsGranted) {
            onOpenMakeupCam()
        } else if (!isPermissionRequested) {
            isTakePicturePending = true
            cameraPermissionState.launchMultiplePermissionRequest()
        } else {
            isTakePicturePending = true
            // The pending flag stays set here, so if the user grants in system settings and
            // returns, allPermissionsGranted flips and the LaunchedEffect opens the camera.
            showGoToSettingsDialog = true
        }
    }

    val analytics = LocalAnalytics.current
    val activity = LocalContext.current.findActivity()
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .fillMaxSize()
    ) {
        Box {
            HomePager(
                isPro = uiState.isPro,
                items = uiState.banners.filterNot { uiState.isPro && it.actionType == BannerActionType.UnlockAll },
                onItemClick = { banner ->
                    when (banner.actionType) {
                        // Both editor banner types share a branch and pass the banner's own
                        // mainCategory on to the photo editor.
                        BannerActionType.PhotoMakeup,
                        BannerActionType.PhotoReshape -> onOpenPhotoEdit(banner.mainCategory)

                        BannerActionType.MakeupCam -> onMakeupCamClick()
                        BannerActionType.BodyEditor -> onOpenBodyEditor()
                        BannerActionType.AiFilters -> onOpenPhotoForAiFilters(null)
                        BannerActionType.UnlockAll -> onProClick(PaywallConstants.PaywallSource.Home.id)
                        else -> Unit
                    }
                },
                onItemDisplayed = ::logItemEvent,
                onProClick = {
                    onProClick(
                        PaywallConstants.PaywallSource.Home.id
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(290.dp)
                    .onGloballyPositioned {
                        // Feeds the gradient's startY. Example: a pager measured at 870 px gives
                        // startY 435, so the overlay runs from clear at 435 px to 70% black at the
                        // top edge.
                        imageSize = it.size
                    }
            )
            // Drawn after the pager in the same Box, so it lies on top; matchParentSize gives it
            // the pager's size without changing how the Box is measured.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(gradientBrush)
            )
            // Placed last so the icons sit above both pager and overlay; statusBarsPadding keeps
            // them below the status bar.
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Makeup-cam shortcut: ScreenLogger.onAction runs on every tap, but the permission
                // handler, the event and AdUtil.b run only when PerfectLib reports INITIALIZED;
                // otherwise the init-failure dialog is raised.
                IconButton(
                    onClick = {
                        ScreenLogger.onAction( Module.MAKEUPCAM)
                        if (isPerfectLibInitialized()) {
                            onMakeupCamClick()
                            analytics.logEvent("feedMakeupCamClick")
                            AdUtil.b(activity, null, null)
                        } else {
                            showInitFailDialog = true
                        }
                    },
                    modifier = Modifier.padding(12.dp),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_home_waw),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }
                )
                IconButton(
                    onClick = {
                        analytics.logEvent("settingsClick")
                        onSettingsClick()
                    },
                    modifier = Modifier.padding(12.dp),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_home_settings),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                    }
                )
            }
        }
        // Sections emits each title and list straight into this Column, so the 16 dp spacing also
        // falls between a section's title and its row of cards.
        Column(
            modifier = Modifier
                .appBackground()
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            ) {
                HomeButton(
                    showNew = "photoMakeUp" in uiState.selectedFeatureIds.map { it.id },
                    iconResId = R.drawable.ic_home_sculpt,
                    labelRes = R.string.home_action_sculpt,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        ScreenLogger.onAction( Module.PHOTOMAKEUP)
                        if (isPerfectLibInitialized()) {
                            // Sculpt opens the editor on RESHAPE and makeup on MAKEUP; both use
                            // the same PerfectLib gate as the toolbar icon.
                            onOpenPhotoEdit(MainCategory.RESHAPE)
                            analytics.logEvent("feedSculptClick")
                            AdUtil.b(activity, null, null)
                        } else {
                            showInitFailDialog = true
                        }
                    }
                )
                HomeButton(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f)
                        .aspectRatio(1f),
                    showNew = "photoMakeUp" in uiState.selectedFeatureIds.map { it.id },
                    iconResId = R.drawable.ic_home_makeup,
                    labelRes = R.string.home_action_makeup,
                    onClick = {
                        ScreenLogger.onAction( Module.PHOTOMAKEUP)
                        if (isPerfectLibInitialized()) {
                            onOpenPhotoEdit(MainCategory.MAKEUP)
                            analytics.logEvent("feedMakeupClick")
                            AdUtil.b(activity, null, null)
                        } else {
                            showInitFailDialog = true
                        }
                    }
                )
                // Body editor navigates first and logs feedBodyClick afterwards, without the
                // PerfectLib check or the AdUtil.b call of the two buttons before it.
                HomeButton(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f),
                    showNew = "bodyEdit" in uiState.selectedFeatureIds.map { it.id },
                    iconResId = R.drawable.ic_home_body,
                    labelRes = R.string.home_action_body,
                    onClick = {
                        ScreenLogger.onAction( Module.BODYEDIT)
                        onOpenBodyEditor()
                        analytics.logEvent("feedBodyClick")
                    }
                )
            }

            // All three buttons in this row open the AI filter flow with a null filter id and
            // share the aiFilters badge; only their event names differ. Example: one selected
            // feature with id "aiFilters" lights all three badges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            ) {
                HomeButton(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f),
                    showNew = "aiFilters" in uiState.selectedFeatureIds.map { it.id },
                    iconResId = R.drawable.ic_home_beauty_filters,
                    labelRes = R.string.home_action_beauty_filters,
                    onClick = {
                        ScreenLogger.onAction( Module.AI_FILTERS)
                        onOpenPhotoForAiFilters(null)
                        analytics.logEvent("feedBeautyClick")
                    }
                )
                HomeButton(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f),
                    showNew = "aiFilters" in uiState.selectedFeatureIds.map { it.id },
                    iconResId = R.drawable.ic_home_age_travel,
                    labelRes = R.string.home_action_age_travel,
                    onClick = {
                        ScreenLogger.onAction( Module.AI_FILTERS)
                        onOpenPhotoForAiFilters(null)
                        analytics.logEvent("feedAgeClick")
                    }
                )
                HomeButton(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f),
                    showNew = "aiFilters" in uiState.selectedFeatureIds.map { it.id },
                    iconResId = R.drawable.ic_home_hair,
                    labelRes = R.string.home_action_hair,
                    onClick = {
                        ScreenLogger.onAction( Module.AI_FILTERS)
                        onOpenPhotoForAiFilters(null)
                        analytics.logEvent("feedHairClick")
                    }
                )
            }

            // A null config gives null sections, and Sections then draws nothing.
            Sections(
                sections = uiState.config?.resolveSections(),
                onItemClick = { sectionKey, item ->
                    logItemEvent(analytics, sectionKey, item)

                    if (item != null) {
                        // An id with no matching Module yields null and falls to the else branch,
                        // so the tap is logged but navigates nowhere.
                        val navigation = Module.values().firstOrNull { it.id == item.moduleId }

                        when (navigation) {
                            // A categoryId that matches no MainCategory gives null, and the
                            // editor opens without a preselected category.
                            Module.PHOTOMAKEUP -> onOpenPhotoEdit(MainCategory.values().firstOrNull { it.id == item.categoryId })
                            Module.MAKEUPCAM -> onMakeupCamClick()
                            Module.BODYEDIT -> onOpenBodyEditor()
                            // Feed items pass their own filterId here, where the fixed filter
                            // buttons pass null.
                            Module.AI_FILTERS -> onOpenPhotoForAiFilters(item.filterId)
                            else -> Unit
                        }
                    }
                }
            )
            // Shown only to non-pro users.
            if (!uiState.isPro) {
                ProBanner(
                    onClick = { onProClick.invoke(PaywallConstants.PaywallSource.HomeProBanner.id) }
                )
            }
        }
    }

    // Both buttons reset isPermissionRequested, so the next camera tap launches the system request
    // again instead of reopening this dialog; the pending flag is left as it is.
    if (showGoToSettingsDialog) {
        GoToSettingsDialog(
            onDismiss = {
                isPermissionRequested = false
                showGoToSettingsDialog = false
            }, onSuccessClick = {
                isPermissionRequested = false
                showGoToSettingsDialog = false
                context.openAppSettings()
            }
        )
    }

    // Shows uiState.error; closing calls dismissInitDialog before the local flag hides the dialog.
    if (showInitFailDialog) {
        val errorTranslation = uiState.error
        InitFailDailog(errorTranslation) {
            dismissInitDialog()
            showInitFailDialog = false
        }
    }

    // Opens the camera once the permission requested from the camera button is granted
    LaunchedEffect(cameraPermissionState.allPermissionsGranted) {
        // Keyed on the grant flag, so it runs on first composition and whenever that flag changes;
        // clearing the pending flag afterwards stops a later re-grant from opening the camera
        // without a new tap.
        if (cameraPermissionState.allPermissionsGranted && isTakePicturePending) {
            onOpenMakeupCam()
            isTakePicturePending = false
        }
    }

}

/**
 * Logs only when both values are non-null, so an item in a section without an eventName sends
 * nothing; the itemId parameter comes from resolveItemId.
 */
fun logItemEvent(
    analytics: Analytics,
    eventName: String?,
    item: HomeItem?
) {
    if (item != null && eventName != null) {
        analytics.logEvent(eventName, "itemId" to item.resolveItemId())
    }
}

/**
 * backGround paints the gradient inside the rounded shape, then clip keeps the click ripple within
 * the same 12 dp corners; the 4 dp spacers pad above and below the two texts.
 */
@Composable
private fun ProBanner(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(12.dp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .backGround(Color.premiumGradient, angle = -60f, shape = shape)
            .clip(shape)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = stringResource(R.string.home_premium_banner_title),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = stringResource(R.string.home_premium_banner_description),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
        Spacer(modifier = Modifier.size(4.dp))
    }
}

/**
 * Fixed 102 by 150 dp card stacking image, overlay and title in that order, so the title draws on
 * top. The overlay runs from transparent to alpha 0x66 black, about 40%, darkest at the bottom
 * where the white title sits; a local drawable serves as BeautyImage's placeholder, and a null
 * localized title renders as empty text.
 */
@Composable
private fun SectionItem(
    item: HomeItem,
    onClick: (HomeItem?) -> Unit,
    modifier: Modifier = Modifier
) {
    val brush = Brush.verticalGradient(
        listOf(Color.Transparent, Color(0x66000000))
    )
    val shape = RoundedCornerShape(16.dp)
    Box(
        modifier = modifier
            .size(width = 102.dp, height = 150.dp)
            .clickable { onClick(item) }
    ) {
        BeautyImage(
            data = item.image,
            modifier = Modifier.clip(shape),
            contentScale = ContentScale.Crop,
            placeholder = {
                Image(
                    painter = painterResource(id = R.drawable.original_filter_f),
                    modifier = Modifier.clip(shape),
                    contentScale = ContentScale.Crop,
                    contentDescription = null
                )
            }
        )
        Box(modifier = Modifier
            .matchParentSize()
            .clip(shape)
            .background(brush))

        Text(
            modifier = Modifier
                .padding(start = 8.dp, bottom = 8.dp)
                .align(Alignment.BottomStart),
            color = Color.White,
            text = item.title.getLocalizedString().orEmpty()
        )

    }
}

/**
 * items composes cards lazily as they scroll into view; the 20 dp content padding insets the first
 * and last cards, matching the 20 dp padding used by the titles and button rows.
 */
@Composable
private fun SectionList(items: List<HomeItem>, onItemClick: (HomeItem?) -> Unit, modifier: Modifier = Modifier) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items(items) {
            SectionItem(it, onItemClick)
        }
    }

}

/**
 * Colour comes from MaterialTheme.colors.isLight of the non-material3 theme: black on light, white
 * on dark.
 */
@Composable
private fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier.fillMaxWidth(),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        color = if (MaterialTheme.colors.isLight) Color.Black else Color.White
    )
}

/**
 * Draws nothing for null; otherwise emits a title and a horizontal list per section, binding the
 * section's eventName into each item click so the caller logs under that section.
 */
@Composable
private fun Sections(
    sections: List<HomeSection>?,
    onItemClick: (String?, HomeItem?) -> Unit
    
) {
    sections?.forEach { section ->
        SectionTitle(title = section.title.getLocalizedString().orEmpty(), Modifier.padding(horizontal = 20.dp))
        SectionList(
            items = section.items,
            onItemClick = { onItemClick(section.eventName, it) },
        )
    }
}

/**
 * Any PerfectLib state other than INITIALIZED counts as not ready.
 */
private fun isPerfectLibInitialized(): Boolean {
    return PerfectLib.getState() == PerfectLib.State.INITIALIZED
}
