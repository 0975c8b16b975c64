/*
 * Builds the live makeup-camera screen in Compose as a ConstraintLayout over the camera preview,
 * holding an app bar, a main or sub menu, an effect slider, reshape side tabs, compare and reset
 * buttons, warnings and dialogs. MakeupCamMenu reads everything from MakeupCamUiState and hands
 * every user action back through callbacks. It keeps only local UI state, such as whether the
 * bottom panel is expanded, the slider position and which dialog or pro toast is showing.
 * CamBottomMenu holds the gallery thumbnail, the camera button and the expand arrow, and asks for
 * storage access once the first camera frame is ready. Tooltips are requested through
 * displayTooltip as the selection changes, and each balloon reports back through tooltipDisplayed
 * when it is dismissed.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.net.Uri
import android.view.HapticFeedbackConstants
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.paging.PagingData
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import androidx.paging.compose.collectAsLazyPagingItems
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.getGroupEffects
import beauty.makeup.cosmo.app.data.edit.getValueRange
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CameraButton
import beauty.makeup.cosmo.app.ui.components.CompareButton
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.ProToast
import beauty.makeup.cosmo.app.ui.components.ResetAllEffectsButton
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.MainMenu
import beauty.makeup.cosmo.app.ui.edit.makeup.looks
import beauty.makeup.cosmo.app.ui.edit.makeup.reshapeEffect
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSideTabLayout
import beauty.makeup.cosmo.app.ui.aifilters.AnimatedBottomContent
import beauty.makeup.cosmo.app.ui.aifilters.FadeAnimatedBottomContent
import beauty.makeup.cosmo.app.ui.edit.dialog.ResetAllConfirmDialog
import beauty.makeup.cosmo.app.ui.edit.makeup.isOtherEffect
import beauty.makeup.cosmo.app.ui.edit.makeup.makeupEffect
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import beauty.makeup.cosmo.app.utils.permission.rememberStorageAccessPermissionsState
import com.renvivel.perfectlib.PerfectEffect
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import palette.CameraListener
import palette.PaletteListener
import state.WarningLookStatus

/**
 * Draws the bottom row: a gallery thumbnail or an equal-sized placeholder on the left, the camera
 * button centred between two equally weighted spacers, and an arrow that toggles the caller's
 * expanded state and rotates to match it.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CamBottomMenu(
    cameraButtonEnabled: Boolean,
    expandedState: Boolean,
    onGalleryClick: () -> Unit,
    expandStateChange: () -> Unit, onStorageAccessAnswer: (StorageAccess) -> Unit,
    listener: CameraListener,
    photosFlow: Flow<PagingData<MediaItem.Image>>?,
    modifier: Modifier = Modifier,
) {
    // Mirrors the pressed state that CameraButton reports through onPressButton, so gallery taps
    // are ignored while the camera button is held.
    var cameraButtonPressed by remember { mutableStateOf(false) }
    // Null when the state carries no photo flow, in which case the thumbnail is replaced by the
    // placeholder spacer.
    val photos = photosFlow?.collectAsLazyPagingItems()
    // The arrow rotates linearly to 0 degrees when expanded and 180 when collapsed, so one icon
    // points both ways.
    val rotationState by animateFloatAsState(
        targetValue = if (expandedState) 0f else 180f,
        label = "rotationState",
        animationSpec = tween(easing = LinearEasing)
    )
    // Saved across recreation, so the automatic permission request below is not launched again
    // after the user has answered once.
    var storageAccessRequested by rememberSaveable { mutableStateOf(false) }
    // The flag is set before the answer is forwarded, so the LaunchedEffect below already treats
    // the request as answered.
    val storageAccessPermissionsState = rememberStorageAccessPermissionsState {
        storageAccessRequested = true
        onStorageAccessAnswer(it)
    }

    Row(
        modifier =
        modifier
            .background(LocalCosmoColorScheme.current.surface)
            .padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail needs at least one photo and storage access other than Denied; for
        // example, itemCount 0 or a Denied state both fall back to the placeholder.
        val cameraGalleryIsEnabled =
            photos != null &&
                photos.itemCount > 0 &&
                storageAccessPermissionsState.storageAccess != StorageAccess.Denied
        if (cameraGalleryIsEnabled) {
            // The non-null assertion holds because cameraGalleryIsEnabled already checked photos.
            // Reading index 0 yields null while that item is not loaded yet, and the
            // AnimatedVisibility then stays hidden.
            val firstFacePhoto = photos!![0]
            AnimatedVisibility(
                firstFacePhoto != null,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clickableBorderLess(
                        onClick = {
                            if (cameraButtonPressed) {
                                // the gallery stays disabled while the camera button is pressed
                            } else {
                                onGalleryClick()
                            }
                        },
                    ),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                firstFacePhoto?.let {
                    // Requests a 200 by 200 image and crops it into a 48dp square with 4dp rounded
                    // corners.
                    CosmoImage(
                        model = it.uri,
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentDescription = null,
                        size = IntSize(200, 200),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        } else {
            // Same 48dp size as the thumbnail, so the camera button stays centred whether or not a
            // photo is shown.
            Spacer(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(4.dp)),
            )
        }

        // This spacer and the one after the camera button both have weight 1, so they split the
        // free width evenly around the button.
        Spacer(modifier = Modifier.weight(1f, true))
        // MakeupCamMenu passes firstFrameIsReady here, so the button stays disabled until the
        // preview has produced a frame.
        CameraButton(
            enabled = cameraButtonEnabled,
            listener = listener,
            onPressButton = {
                cameraButtonPressed = it
            },
        )
        Spacer(modifier = Modifier.weight(1f, true))
        // Only flips the caller's flag; the rotation then follows from the new expandedState on
        // the next composition.
        IconButton(
            onClick = {
                expandStateChange()
            },
            modifier =
            Modifier
                .padding(top = 12.dp)
                .sizeIn(minWidth = 48.dp)
                .graphicsLayer { rotationZ = rotationState },
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier,
            )
        }
    }
    // Runs when cameraButtonEnabled changes. Once the camera is ready and access is denied, the
    // permission request is launched, unless it has already been answered.
    LaunchedEffect(cameraButtonEnabled) {
        if (cameraButtonEnabled && !storageAccessRequested && storageAccessPermissionsState.storageAccess == StorageAccess.Denied) {
            storageAccessPermissionsState.permissionsState.launchMultiplePermissionRequest()
        }
    }
}

/**
 * Asks before leaving the editor, with Leave and Cancel mapped to the positive and negative
 * callbacks, and sends a back press to onDismiss.
 */
@Composable
fun LeaveEditDialog(
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
) {
    CosmoDialog(
        message = R.string.leave_modify_confirm_message,
        positiveButtonText = R.string.leave,
        negativeButtonText = R.string.cancel,
        onPositiveClick = onPositiveButtonClick,
        onNegativeClick = onNegativeButtonClick,
        properties = DialogProperties(dismissOnBackPress = true),
        onDismissRequest = onDismiss,
    )
}

/**
 * Lays out the whole camera editing UI from uiState and routes each user action to the matching
 * callback. It owns only transient UI state, such as expansion, the slider position, the reset
 * dialog and the pro toast.
 */
@Composable
fun MakeupCamMenu(
    uiState: MakeupCamUiState,
    onMainMenuItemClick: (MainCategory) -> Unit,
    onMakeupItemClick: (MakeupEffect) -> Unit,
    onLookItemClick: (LookEffectInfo) -> Unit,
    resetDialogEvent: (showing: Boolean) -> Unit,
    onTopMenuBack: () -> Unit,
    onSubMenuBack: () -> Unit,
    onFlipCameraClick: () -> Unit,
    cameraButtonListener: CameraListener,
    onSelectGalleryPhoto: (Uri) -> Unit,
    patternListener: (String?) -> Unit,
    onPatternTabClick: () -> Unit,
    paletteListener: PaletteListener,
    onEyeShadowProductSelect: (Int) -> Unit,
    onLipstickPatternSelect: (String) -> Unit,
    onReshapePartItemClick: (ReshapePart) -> Unit,
    onReshapeItemClick: (ReshapeEffectItem) -> Unit,
    onSlideValueChange: (Int) -> Unit,
    reshapeSideChange: (ReshapeSide) -> Unit,
    displayOriginal: (enabled: Boolean) -> Unit,
    resetAllEffects: () -> Unit,
    displayTooltip: (MakeupTooltip) -> Unit,
    tooltipDisplayed: (MakeupTooltip) -> Unit,
    showConfirmBackDialog: (showing: Boolean) -> Unit,
    hideConfirmBackDialog: () -> Unit,
    onStorageAccessAnswer: (StorageAccess) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Kept at this level and passed down, so whatever the sub menu stores here persists for as
    // long as this screen stays composed.
    val displayedLookProTooltipList = remember { mutableStateListOf<String>() }
    // Set to true by the slider's onProFeatureBlocked, read by the ProToast below, and also handed
    // to the sub menu.
    val displayProFeatureTooltip = remember { mutableStateOf(false) }
    // Starts expanded and is toggled only by the arrow in CamBottomMenu. When false, it hides the
    // menus, slider, side tabs and look warning.
    var expandedState by remember { mutableStateOf(true) }
    var showResetPhotoDialog by remember { mutableStateOf(false) }

    val isFirstFrameReady = uiState.firstFrameIsReady

    val hapticFeedbackView = LocalView.current
    val context = LocalContext.current

    val activity = LocalContext.current.getActivity()

    val analytics = LocalAnalytics.current

    // Lets the LaunchedEffects below call the latest displayTooltip without restarting when the
    // caller passes a new lambda.
    val currentDisplayTooltip by rememberUpdatedState(displayTooltip)
    // Opens the system photo picker. A null uri means the user closed it without choosing, and
    // that case is ignored.
    val pickMedia =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                onSelectGalleryPhoto(uri)
            }
        }
    // Wraps the launch in a Result, so a failure to open the picker ends in a toast instead of
    // propagating.
    val onImagePick = {
        val result = try {
            pickMedia.launch(PickVisualMediaRequest())
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logThrowable(e)
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
            Result.failure(e)
        }
        if (result.exceptionOrNull() != null) {
            // Every caught failure shows the same album-app-not-found message, whatever its cause.
            activity.showToastFromResource(R.string.album_app_not_found_error)
        }
    }

    // Balloon attached to the slider, with its arrow placed at 0.82 of the balloon's width.
    // Dismissing it reports SLIDER through tooltipDisplayed.
    val sliderToolTip = rememberBalloonBuilder {
        setText(context.getString(R.string.tooltip_slider))
        setPadding(12)
        setTextSize(13f)
        setArrowPosition(0.82f)
        setCornerRadius(8f)
        setBackgroundColorResource(R.color.white)
        setTextColorResource(R.color.black)
        setOnBalloonDismissListener {
            tooltipDisplayed(MakeupTooltip.SLIDER)
        }
    }

    // The menu and camera button balloons share the slider's styling, but they have no arrow and a
    // bottom margin of 12. Each reports its own MakeupTooltip on dismissal.
    val menuToolTip = rememberBalloonBuilder {
        setText(context.getString(R.string.tooltip_makeup_cam_menu))
        setPadding(12)
        setTextSize(13f)
        setCornerRadius(8f)
        setBackgroundColorResource(R.color.white)
        setTextColorResource(R.color.black)
        setOnBalloonDismissListener {
            tooltipDisplayed(MakeupTooltip.CAM_MENU)
        }
        setArrowSize(0)
        setMarginBottom(12)
    }
    val buttonToolTip = rememberBalloonBuilder {
        setText(context.getString(R.string.tooltip_makeup_cam_button))
        setPadding(12)
        setTextSize(13f)
        setCornerRadius(8f)
        setBackgroundColorResource(R.color.white)
        setTextColorResource(R.color.black)
        setOnBalloonDismissListener {
            tooltipDisplayed(MakeupTooltip.CAM_BUTTON)
        }
        setArrowSize(0)
        setMarginBottom(12)
    }
    // Keyed on whether any effect is applied, so it runs on first composition and on each switch.
    // Applied effects ask for SLIDER, and none asks for CAM_MENU.
    LaunchedEffect(EditViewState.StateHelper.hasAnyEffect(uiState)) {
        if (EditViewState.StateHelper.hasAnyEffect(uiState)) {
            currentDisplayTooltip(MakeupTooltip.SLIDER)
        } else {
            currentDisplayTooltip(MakeupTooltip.CAM_MENU)
        }
    }
    val currentEffect = uiState.selectedEditMethodology
    // Keyed on the selected makeup effect, so COLOR_COUNT is requested each time eyeshadow becomes
    // the selection, not on every recomposition.
    LaunchedEffect(currentEffect?.makeupEffect?.effect) {
        if (uiState.selectedEditMethodology?.makeupEffect?.effect == PerfectEffect.EYESHADOW) {
            currentDisplayTooltip(MakeupTooltip.COLOR_COUNT)
        }
    }

    // Requests PATTERN_TAB when the selection changes to one whose isOtherEffect is true; a false
    // or null value requests nothing.
    LaunchedEffect(currentEffect?.isOtherEffect) {
        uiState.selectedEditMethodology?.isOtherEffect?.let {
            if (it) {
                currentDisplayTooltip(MakeupTooltip.PATTERN_TAB)
            }
        }
    }
    // Any change to a non-null selection asks for the CAM_BUTTON tooltip.
    LaunchedEffect(currentEffect) {
        if (uiState.selectedEditMethodology != null) {
            currentDisplayTooltip(MakeupTooltip.CAM_BUTTON)
        }
    }

    // The floating controls are constrained against the bottom row, the visible menu or the app
    // bar, so they move with expandedState and the selection.
    ConstraintLayout(
        modifier =
        modifier
            .fillMaxSize()
            .systemBarsPadding(),
    ) {
        // One reference for each constrained child. Some of them, such as progress, slider and
        // sideSelector, are only attached while their content is composed.
        val (
            appBar, mainMenu, subMenu, slider, sideSelector, compareButton,
            lookWarning, progress, resetButton, buttonTooltip, bottomMenu, proTooltip,
        ) = createRefs()

        // Values below -100 keep the slider hidden
        val sliderValue = remember(uiState.selectedEditMethodology, uiState.appliedEffectCache, uiState.appliedReshapeCache) {
            // Sets the slider's starting position. A makeup effect with a cached product, or skin
            // smooth, shows its cached intensity or -101. With no product, a reshape item shows
            // its cached intensity or 0, a look shows the first cached makeup intensity or 50, and
            // anything else gets -101. For example, lipstick with no cached product gives -101,
            // which hides the slider.
            val makeupEffect = uiState.selectedEditMethodology?.makeupEffect
            val reshapeEffectItem = uiState.selectedEditMethodology?.reshapeEffect
            val lookEffect = uiState.selectedEditMethodology?.looks
            val makeupSetting = makeupEffect?.let { uiState.appliedEffectCache[it.effect] }
            val reshapeSetting = reshapeEffectItem?.let { uiState.appliedReshapeCache[it.effect] }
            // A look takes its intensity from whichever entry the applied effect cache yields
            // first.
            val firstMakeupSetting = uiState.appliedEffectCache.entries.firstOrNull()?.value
            val value =
                if (makeupSetting?.product == null && makeupEffect?.effect != PerfectEffect.SKIN_SMOOTH) {
                    if (reshapeEffectItem != null) {
                        reshapeSetting?.intensity ?: 0
                    } else if (lookEffect != null) {
                        firstMakeupSetting?.intensity ?: 50
                    } else {
                        -101
                    }
                } else {
                    makeupSetting?.intensity ?: -101
                }
            // Wrapped in mutable state so dragging can move the slider locally. The remember keys
            // rebuild it whenever the selection or either cache changes.
            mutableIntStateOf(value)
        }
        // The slider's default value: 0 for every selection except skin smooth, which uses -101.
        val sliderDefaultValue = remember(uiState.selectedEditMethodology) {
            when (val selected = uiState.selectedEditMethodology) {
                is EditCategory.LooksCategory -> 0
                is EditCategory.MakeupCategory ->
                    if (selected.effect?.effect != PerfectEffect.SKIN_SMOOTH) 0 else -101
                is EditCategory.SculptCategory, null -> 0
            }
        }
        // Sculpt sliders and skin smooth fill from the centre, while looks and other makeup
        // effects fill from the start.
        val startFromCenter = remember(uiState.selectedEditMethodology) {
            when (val selected = uiState.selectedEditMethodology) {
                is EditCategory.LooksCategory -> false
                is EditCategory.MakeupCategory -> selected.effect?.effect == PerfectEffect.SKIN_SMOOTH
                is EditCategory.SculptCategory -> true
                null -> false
            }
        }
        // Re-created on each selection change. It starts from the sculpt category's reshapeSide,
        // or OVERALL for any other selection.
        val selectedSide = rememberSaveable(uiState.selectedEditMethodology) { mutableStateOf((uiState.selectedEditMethodology as? EditCategory.SculptCategory)?.reshapeSide ?: ReshapeSide.OVERALL) }
        // Saved across recreation and passed to the sub menu, which reads and writes it.
        val selectedMenuItemTextId = rememberSaveable { mutableIntStateOf(0) }

        MakeupCamAppBar(
            onFlipCameraClick = onFlipCameraClick,
            onTopMenuBackClick = onTopMenuBack,
            modifier =
            Modifier
                .padding(top = 8.dp)
                .constrainAs(appBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        )
        // An empty full-width anchor for the camera button balloon. It sits above the side tabs
        // for a sculpt selection and above the sub menu otherwise.
        Balloon(
            modifier = Modifier.constrainAs(buttonTooltip) {
                if (uiState.selectedEditMethodology is EditCategory.SculptCategory) {
                    bottom.linkTo(sideSelector.top)
                } else {
                    bottom.linkTo(subMenu.top)
                }
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            builder = buttonToolTip,
        ) { _ ->
            Spacer(modifier = Modifier.fillMaxWidth())
        }
        // While expanded, the main menu shows only when nothing is selected, wrapped in the menu
        // balloon.
        AnimatedBottomContent(
            visible = expandedState && uiState.selectedEditMethodology == null,
            modifier =
            Modifier.constrainAs(mainMenu) {
                bottom.linkTo(bottomMenu.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        ) {
            Balloon(builder = menuToolTip) { _ ->
                MainMenu(
                    menuItems = uiState.menuItems,
                    onMainMenuItemClick = onMainMenuItemClick,
                )
            }
        }
        // While expanded, the sub menu takes the main menu's place once a category is selected, so
        // at most one of the two is visible.
        AnimatedBottomContent(
            visible = expandedState && uiState.selectedEditMethodology != null,
            modifier =
            Modifier.constrainAs(subMenu) {
                bottom.linkTo(bottomMenu.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        ) {
            MakeupCamSubMenu(
                uiState = uiState,
                selectedMenuItemTextId = selectedMenuItemTextId,
                displayedLookProTooltipList = displayedLookProTooltipList,
                onLookItemClick = onLookItemClick,
                onMakeupItemClick = onMakeupItemClick,
                onReshapePartItemClick = onReshapePartItemClick,
                onReshapeItemClick = onReshapeItemClick,
                patternListener = patternListener,
                onPatternTabClick = onPatternTabClick,
                paletteListener = paletteListener,
                onEyeShadowProductSelect = onEyeShadowProductSelect,
                onLipstickPatternSelect = onLipstickPatternSelect,
                tooltipDisplayed = tooltipDisplayed,
                analytics = analytics,
                expanded = expandedState,
                onBack = onSubMenuBack,
                displayProFeatureTooltip = displayProFeatureTooltip,
            )
        }
        // The camera listener is wrapped in an object that delegates every call to
        // cameraButtonListener.
        CamBottomMenu(
            cameraButtonEnabled = isFirstFrameReady,
            expandedState = expandedState,
            onGalleryClick = { onImagePick() },
            expandStateChange = { expandedState = !expandedState },
            onStorageAccessAnswer = onStorageAccessAnswer,
            listener = object : CameraListener by cameraButtonListener {},
            photosFlow = uiState.photosFlow,
            modifier = Modifier.constrainAs(bottomMenu) {
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )
        // The slider and side tabs exist only while some effect is applied. The slider then needs
        // a value of -100 or more, except for skin smooth, which shows at any value.
        if (EditViewState.StateHelper.hasAnyEffect(uiState)) {
            val isSkinSmooth = uiState.selectedEditMethodology?.makeupEffect?.let {
                it.effect == PerfectEffect.SKIN_SMOOTH
            }
            if (sliderValue.intValue >= -100 || isSkinSmooth == true) {
                val reshapeEffect = uiState.selectedEditMethodology?.reshapeEffect?.effect
                // Reshape effects supply their own range; everything else uses 0 to 100.
                val range = reshapeEffect?.getValueRange() ?: 0f..100f
                // Side tabs appear only for reshape effects that belong to a group.
                if (reshapeEffect?.getGroupEffects() != null) {
                    AnimatedVisibility(
                        visible = expandedState,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .constrainAs(sideSelector) {
                                bottom.linkTo(subMenu.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            },
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        // The local selection is updated before the caller is notified, so the tab
                        // highlight changes at once.
                        ReshapeSideTabLayout(
                            selectedSide = selectedSide.value,
                            onTabSelect = {
                                selectedSide.value = it
                                reshapeSideChange(it)
                            },
                        )
                    }
                }
                Balloon(
                    modifier = Modifier.constrainAs(slider) {
                        top.linkTo(appBar.bottom)
                        bottom.linkTo(subMenu.top)
                        end.linkTo(parent.end)
                    },
                    builder = sliderToolTip,
                ) { _ ->
                    AnimatedVisibility(
                        visible = expandedState,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        // Each drag step updates the local value and forwards it to
                        // onSlideValueChange, and a key haptic fires when the drag ends.
                        EffectSlider(
                            uiState = uiState,
                            value = sliderValue.intValue,
                            valueRange = range,
                            defaultValue = sliderDefaultValue,
                            startFromCenter = startFromCenter,
                            onValueChange = {
                                sliderValue.intValue = it
                                onSlideValueChange(it)
                            },
                            onValueChangeFinished = {
                                hapticFeedbackView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            },
                            onProFeatureBlocked = { displayProFeatureTooltip.value = true },
                        )
                    }
                }
            }
        }
        // Holding the button shows the original image. A haptic fires on press only, while
        // displayOriginal receives both the press and the release.
        CompareButton(
            enabled = uiState.isProcessing,
            showBaseImage = { pressed ->
                if (pressed) {
                    hapticFeedbackView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                displayOriginal(pressed)
            },
            modifier =
            Modifier
                .constrainAs(compareButton) {
                    // Anchors above the visible panel: the bottom row when collapsed, the main
                    // menu with no selection, and otherwise the sub menu.
                    val anchor = when {
                        !expandedState -> bottomMenu
                        uiState.selectedEditMethodology == null -> mainMenu
                        else -> subMenu
                    }
                    bottom.linkTo(anchor.top)
                    end.linkTo(parent.end)
                }
                .padding(16.dp),
        )
        // Uses the same anchoring as the compare button but on the left side. Tapping only opens
        // the confirmation dialog below.
        ResetAllEffectsButton(
            modifier =
            Modifier
                .constrainAs(resetButton) {
                    val anchor = when {
                        !expandedState -> bottomMenu
                        uiState.selectedEditMethodology == null -> mainMenu
                        else -> subMenu
                    }
                    bottom.linkTo(anchor.top)
                    start.linkTo(parent.start)
                }
                .padding(16.dp),
            onClick = {
                showResetPhotoDialog = true
            },
            isResetEnabled = uiState.isProcessing,
        )
        // Shown only for a selected look whose status is a WarningLookStatus, with look warnings
        // enabled and the panel expanded.
        FadeAnimatedBottomContent(
            visible = uiState.selectedEditMethodology is EditCategory.LooksCategory &&
                uiState.lookStatus is WarningLookStatus &&
                uiState.isLookWarningEnabled &&
                expandedState,
            modifier = Modifier.constrainAs(lookWarning) {
                bottom.linkTo(subMenu.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        ) {
            LookWarning()
        }
        // The three lambdas are passed positionally. The first only closes the dialog. The second
        // resets all effects, then reports the dialog closed and closes it. The third reports it
        // closed and closes it without resetting.
        if (showResetPhotoDialog) {
            ResetAllConfirmDialog(
                { showResetPhotoDialog = false },
                {
                    resetAllEffects()
                    resetDialogEvent(false)
                    showResetPhotoDialog = false
                },
                {
                    resetDialogEvent(false)
                    showResetPhotoDialog = false
                },
            )
        }
        // Appears under the app bar while displayProFeatureTooltip is true.
        AnimatedVisibility(
            visible = displayProFeatureTooltip.value,
            modifier = Modifier.constrainAs(proTooltip) {
                top.linkTo(appBar.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            ProToast()
        }

        // A spinner centred over the whole layout while the state reports a bulk apply in
        // progress.
        if (uiState.showBulkApplyProgress) {
            CircularProgressIndicator(
                modifier = Modifier.constrainAs(progress) {
                    centerTo(parent)
                },
                color = LocalCosmoColorScheme.current.accent,
            )
        }
    }
    // Drawn outside the ConstraintLayout. Each lambda is remembered against the callbacks it uses,
    // so the dialog gets a stable instance until one of them changes. Leaving calls onTopMenuBack
    // before hiding the dialog, dismissing passes false to showConfirmBackDialog, and cancelling
    // only hides it.
    if (uiState.showConfirmBackDialog) {
        LeaveEditDialog(
            onDismiss = remember(showConfirmBackDialog) {
                { showConfirmBackDialog(false) }
            },
            onPositiveButtonClick = remember(onTopMenuBack, hideConfirmBackDialog) {
                {
                    onTopMenuBack()
                    hideConfirmBackDialog()
                }
            },
            onNegativeButtonClick = remember(hideConfirmBackDialog) {
                {
                    hideConfirmBackDialog()
                }
            },
        )
    }
}

/**
 * A full-width banner in the primary colour showing the look warning text, inset by 16dp and
 * clipped to 8dp rounded corners.
 */
@Composable
fun LookWarning() {
    Surface(
        color = LocalCosmoColorScheme.current.primary,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(8.dp)),
    ) {
        Text(
            text = stringResource(R.string.look_warning),
        )
    }
}
