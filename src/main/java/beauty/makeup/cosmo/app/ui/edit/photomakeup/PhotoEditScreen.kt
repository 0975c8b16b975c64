/*
 * Builds the photo-editing screen for the makeup, sculpt and looks categories. It draws the source
 * image with the filtered result faded over it, along with a progress spinner, an animated bottom
 * panel, reset and compare buttons, and a value slider with tooltip balloons. All content is read
 * from uiState. Small remembered values hold UI-only state: the dialog flag, tip visibility, the
 * chosen face side and whether a comparison is in progress. The apply and discard handlers log an
 * analytics event for the selected category, then forward to the caller. The two helpers at the
 * end turn the effect caches into key lists for those events.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.graphics.Matrix
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.edit.EditViewState
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSideTabLayout
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.perfectEffectKey
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.data.edit.isGroupApplied
import beauty.makeup.cosmo.app.data.edit.getReshapeItem
import beauty.makeup.cosmo.app.data.edit.reshapeEffectKey
import beauty.makeup.cosmo.app.data.edit.getValueRange
import beauty.makeup.cosmo.app.data.edit.getGroupEffects
import beauty.makeup.cosmo.app.ui.aifilters.AnimatedBottomContent
import beauty.makeup.cosmo.app.ui.components.CompareButton
import beauty.makeup.cosmo.app.ui.components.ResetAllEffectsButton
import beauty.makeup.cosmo.app.ui.edit.dialog.ErrorDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.ResetAllConfirmDialog
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import beauty.makeup.cosmo.app.ui.edit.makeup.isOtherEffect
import beauty.makeup.cosmo.app.ui.edit.makeup.looks
import beauty.makeup.cosmo.app.ui.edit.makeup.makeupEffect
import beauty.makeup.cosmo.app.ui.edit.makeup.reshapeEffect
import beauty.makeup.cosmo.app.ui.edit.makeup.seModule
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide
import beauty.makeup.cosmo.app.ui.supereditor.screen.ImageLayout
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import beauty.makeup.cosmo.app.utils.ScreenshotDisabler
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ReshapeEffect
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import app.error.AppException
import app.error.MessageException
import palette.PaletteListener
import app.result.EmptyObservableValue
import app.result.Success

@Composable
fun PhotoEditScreen(
    uiState: PhotoEditUiState,
    patternListener: (String) -> Unit,
    onPatternTabClick: () -> Unit,
    paletteListener: PaletteListener,
    onMakeupItemClick: (MakeupEffect) -> Unit,
    onLookItemClick: (LookEffectInfo) -> Unit,
    onReshapePartItemClick: (ReshapePart) -> Unit,
    onReshapeItemClick: (ReshapeEffectItem) -> Unit,
    onSlideValueChange: (Int) -> Unit,
    reshapeSideChange: (ReshapeSide) -> Unit,
    onApplyClick: (SeModule) -> Unit,
    onCancelClick: () -> Unit,
    navigateBackFromError: () -> Unit,
    onEyeShadowProductSelect: (Int) -> Unit,
    onLipstickPatternSelect: (String) -> Unit,
    onProEffectClick: () -> Unit,
    displayTooltip: (MakeupTooltip) -> Unit,
    tooltipDisplayed: (MakeupTooltip) -> Unit,
    onMatrixChange: (Matrix) -> Unit,
    resetDialogEvent: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Set by the reset button, and cleared by every callback of the confirm dialog, so the dialog
    // closes however it ends.
    var showResetPhotoDialog by remember { mutableStateOf(false) }
    val analytics = LocalAnalytics.current
    val hapticFeedbackView = LocalView.current
    val context = LocalContext.current
    // The tooltip effects below call the latest displayTooltip lambda without restarting when the
    // caller passes a new lambda.
    val currentDisplayTooltip by rememberUpdatedState(displayTooltip)

    // Logs moduleApplyClick for the selected category, then either applies or closes the module.
    val onApplyClickListener: (SeModule) -> Unit = { module ->
        when (val selection = uiState.selectedEditMethodology) {
            is EditCategory.MakeupCategory -> {
                // For makeup, the logged items list holds the keys of only those cache entries
                // that count as applied, as worked out by appliedEffectNames.
                analytics.logEventWithItems(
                    "moduleApplyClick",
                    "items" to appliedEffectNames(uiState.appliedEffectCache),
                    "appModule" to AppModule.SUPER_EDITOR.id,
                    "module" to SeModule.MAKEUP.id
                )
            }

            is EditCategory.SculptCategory -> {
                analytics.logEventWithItems(
                    "moduleApplyClick",
                    "items" to appliedReshapeEffectNames(uiState.appliedReshapeCache),
                    "appModule" to AppModule.SUPER_EDITOR.id,
                    "module" to SeModule.SCULPT.id
                )
            }

            is EditCategory.LooksCategory -> {
                // Looks log one description rather than a list, and it is null when no look info
                // is selected.
                analytics.logEvent(
                    "moduleApplyClick",
                    "item" to selection.lookInfo?.lookInfo?.description,
                    "appModule" to AppModule.SUPER_EDITOR.id,
                    "module" to SeModule.LOOKS.id
                )
            }

            // With no category selected nothing is logged, but the apply-or-cancel step below
            // still runs.
            null -> Unit
        }

        if (uiState.filteredPhoto is Success && EditViewState.StateHelper.hasAnyEffect(uiState)) {
            onApplyClick(module)
        } else {
            onCancelClick()
        }
    }

    // The module argument is ignored, and the category comes from uiState instead; BackHandler
    // passes one only to match the type.
    val onCancelClickListener: (SeModule?) -> Unit = {
        when (val selection = uiState.selectedEditMethodology) {
            is EditCategory.MakeupCategory -> {
                analytics.logEventWithItems(
                    "moduleDiscardClick",
                    "items" to appliedEffectNames(uiState.appliedEffectCache),
                    "appModule" to AppModule.SUPER_EDITOR.id,
                    "module" to SeModule.MAKEUP.id
                )
            }

            is EditCategory.SculptCategory -> {
                analytics.logEventWithItems(
                    "moduleDiscardClick",
                    "items" to appliedReshapeEffectNames(uiState.appliedReshapeCache),
                    "appModule" to AppModule.SUPER_EDITOR.id,
                    "module" to SeModule.SCULPT.id
                )
            }

            is EditCategory.LooksCategory -> {
                analytics.logEvent(
                    "moduleDiscardClick",
                    "appModule" to AppModule.SUPER_EDITOR.id,
                    "module" to SeModule.LOOKS.id,
                    "item" to selection.lookInfo?.lookInfo?.description
                )
            }

            null -> Unit
        }

        onCancelClick()
    }

    var tipVisible by remember { mutableStateOf(false) }
    // Increased each time the face side tab layout enters composition and never reset, so the tip
    // is triggered only on the second appearance and not on later ones.
    var faceSideMenuVisibleCount by remember { mutableIntStateOf(0) }
    // The face side tip is shown once the side menu has appeared for the second time.
    LaunchedEffect(faceSideMenuVisibleCount) {
        if (faceSideMenuVisibleCount == 2) {
            tipVisible = true
        }
    }

    // A system back press is handled like the discard button: it is logged, then onCancelClick is
    // called.
    BackHandler {
        val module = uiState.selectedEditMethodology?.seModule
        onCancelClickListener(module)
    }

    // Dismissing the slider balloon reports the SLIDER tooltip as shown, so the caller can stop
    // asking for it.
    val sliderToolTip = rememberBalloonBuilder {
        setText(context.getString(R.string.tooltip_slider))
        setPadding(12)
        setTextSize(13f)
        setCornerRadius(8f)
        setTextColorResource(android.R.color.black)
        setBackgroundColorResource(android.R.color.white)
        setOnBalloonDismissListener { tooltipDisplayed(MakeupTooltip.SLIDER) }
    }

    // The key is a Boolean, so the effect reruns only when the result flips. The tooltip is
    // requested only on a change to true, or when it is already true at first composition.
    LaunchedEffect(EditViewState.StateHelper.isSmoothingApplied(uiState)) {
        if (EditViewState.StateHelper.isSmoothingApplied(uiState)) currentDisplayTooltip(MakeupTooltip.SLIDER)
    }

    // Keyed on the selected makeup effect, so choosing eyeshadow asks for the colour count tooltip
    // once per selection change.
    LaunchedEffect(uiState.selectedEditMethodology?.makeupEffect?.effect) {
        if (uiState.selectedEditMethodology?.makeupEffect?.effect == PerfectEffect.EYESHADOW) {
            currentDisplayTooltip(MakeupTooltip.COLOR_COUNT)
        }
    }

    // Same pattern as above: the pattern tab tooltip is asked for whenever the selection becomes
    // one for which isOtherEffect is true.
    LaunchedEffect(uiState.selectedEditMethodology?.isOtherEffect) {
        if (uiState.selectedEditMethodology?.isOtherEffect == true) currentDisplayTooltip(MakeupTooltip.PATTERN_TAB)
    }

    // Every child is placed against the parent or against bottomContent through the refs declared
    // here.
    ConstraintLayout(modifier) {
        val (
            editedImage,
            progress,
            bottomAnchor,
            bottomContent,
            slider,
            faceSideTip,
            compareButton,
            resetButton,
        ) = createRefs()

        // -101 marks a value for which the slider stays hidden.
        val sliderValue = remember(
            uiState.selectedEditMethodology,
            uiState.appliedEffectCache,
            uiState.appliedReshapeCache,
        ) {
            // Each of these three values is null unless the selection is of the matching kind.
            val makeupEffect = uiState.selectedEditMethodology?.makeupEffect
            val reshapeEffectItem = uiState.selectedEditMethodology?.reshapeEffect
            val lookEffect = uiState.selectedEditMethodology?.looks
            val effectCache = uiState.appliedEffectCache[makeupEffect?.effect]
            val reshapeCache = uiState.appliedReshapeCache[reshapeEffectItem?.effect]
            // The first entry depends on the map's iteration order. Looks use it as a shared
            // starting intensity.
            val firstEffectCache = uiState.appliedEffectCache.entries.firstOrNull()?.value
            // With no shade chosen and no skin smoothing, a selected reshape starts from its cached
            // intensity or 0, a look from the first cached intensity or 50, and anything else gets
            // -101 so the slider stays hidden. With a shade or skin smoothing, it is the cached
            // intensity or -101. For example, a look chosen before any cache entry exists starts
            // at 50.
            val initialValue =
                if (effectCache?.skuInfo == null && makeupEffect?.effect != PerfectEffect.SKIN_SMOOTH) {
                    if (reshapeEffectItem != null) {
                        reshapeCache?.intensity ?: 0
                    } else if (lookEffect != null) {
                        firstEffectCache?.intensity ?: 50
                    } else {
                        -101
                    }
                } else {
                    effectCache?.intensity ?: -101
                }
            // Held as mutable state so SliderBoxContent can write to it. The remember keys discard
            // it and compute it again whenever the selection or either cache changes.
            mutableIntStateOf(initialValue)
        }

        // Handed to the slider as its initial value. Skin smoothing uses -101, and every other
        // case uses 0.
        val sliderDefaultValue = remember(uiState.selectedEditMethodology) {
            when (val selection = uiState.selectedEditMethodology) {
                is EditCategory.LooksCategory -> 0
                is EditCategory.MakeupCategory ->
                    if (selection.makeupEffect?.effect == PerfectEffect.SKIN_SMOOTH) -101 else 0

                is EditCategory.SculptCategory -> 0
                null -> 0
            }
        }

        // Decides whether the slider vibrates on reaching its initial value: always for sculpt,
        // only for skin smoothing within makeup, never for looks.
        val sliderHasCenter = remember(uiState.selectedEditMethodology) {
            when (val selection = uiState.selectedEditMethodology) {
                is EditCategory.LooksCategory -> false
                is EditCategory.MakeupCategory -> selection.makeupEffect?.effect == PerfectEffect.SKIN_SMOOTH
                is EditCategory.SculptCategory -> true
                null -> false
            }
        }

        // Keyed on the selection, so picking a different category resets the side to that sculpt
        // selection's side, or to OVERALL. It also survives configuration changes.
        var selectedSide by rememberSaveable(uiState.selectedEditMethodology) {
            mutableStateOf(
                (uiState.selectedEditMethodology as? EditCategory.SculptCategory)?.reshapeSide ?: ReshapeSide.OVERALL
            )
        }
        // Shared with the bottom panel, which reads and writes the selected menu text id. It
        // survives configuration changes.
        val selectedMenuItemTextId = rememberSaveable { mutableIntStateOf(0) }

        val showProgress = remember { mutableStateOf<Boolean?>(null) }

        LaunchedEffect(uiState.showBulkApplyProgress) { showProgress.value = uiState.showBulkApplyProgress }

        val editedBitmap = uiState.filteredPhoto
        var isComparing by remember { mutableStateOf(false) }
        // Fades to 0 while comparing, or while there is no filtered result, so only the source
        // image below shows. It fades back to 1 otherwise.
        val editedImageAlpha by animateFloatAsState(
            if (editedBitmap !is EmptyObservableValue && !isComparing) 1f else 0f,
            label = "edited image alpha"
        )

        // The photo this editor starts from: the last module's output, or the sampled image.
        val imageFile = uiState.inputImage
        // Both nullable values must be present before anything is drawn.
        val imageSize = uiState.sampledImageSize
        // Nothing is drawn until both the file and its size are present, because the layout needs
        // the image size.
        if (imageFile != null && imageSize != null) {
            // The image layout starts from the stored matrix and reports every pan or zoom back
            // through onMatrixChange, so the view state can be restored.
            ImageLayout(
                imageFile,
                editedBitmap.value,
                imageSize,
                onMatrixChange,
                Modifier
                    .fillMaxSize()
                    .constrainAs(editedImage) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    },
                editedImageAlpha = editedImageAlpha,
                initialMatrix = uiState.matrix,
            )
        }
        // Centred over the image while processing runs. It is independent of the bulk apply flag.
        if (uiState.isProcessing) {
            CircularProgressIndicator(
                modifier = Modifier.constrainAs(progress) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
            )
        }

        // The panel animates in only while a category is selected. Both apply and cancel go
        // through the logging listeners above.
        AnimatedBottomContent(
            uiState.selectedEditMethodology != null,
            Modifier.constrainAs(bottomContent) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
        ) {
            PhotoEditBottomPanel(
                uiState = uiState,
                onLookItemClick = onLookItemClick,
                onProEffectClick = onProEffectClick,
                onApplyClick = onApplyClickListener,
                onCancelClick = onCancelClickListener,
                paletteListener = paletteListener,
                patternListener = patternListener,
                onPatternTabClick = onPatternTabClick,
                onEyeShadowProductSelect = onEyeShadowProductSelect,
                onLipstickPatternSelect = onLipstickPatternSelect,
                tooltipDisplayed = tooltipDisplayed,
                analytics = analytics,
                onMakeupItemClick = onMakeupItemClick,
                selectedMenuItemTextId = selectedMenuItemTextId,
                onReshapeItemClick = onReshapeItemClick,
                onReshapePartItemClick = onReshapePartItemClick,
            )
        }

        // Enabled only when any effect is present. The click only opens the confirm dialog and
        // resets nothing itself.
        ResetAllEffectsButton(
            modifier = Modifier
                .constrainAs(resetButton) {
                    end.linkTo(parent.end)
                    // With a category selected, the button sits above the bottom panel. Otherwise
                    // it sits at the bottom edge.
                    if (uiState.selectedEditMethodology != null) {
                        bottom.linkTo(bottomContent.top)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                }
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
            isResetEnabled = EditViewState.StateHelper.hasAnyEffect(uiState),
            onClick = { showResetPhotoDialog = true },
        )

        // No slider or face side controls are composed unless StateHelper.isSmoothingApplied
        // reports true for the current state.
        if (EditViewState.StateHelper.isSmoothingApplied(uiState)) {
            val isSkinSmooth = uiState.selectedEditMethodology?.makeupEffect?.let {
                it.effect == PerfectEffect.SKIN_SMOOTH
            }
            // The value -101 hides the slider unless skin smoothing is selected. For example, skin
            // smoothing with no cached intensity has the value -101 and still shows the slider.
            if (sliderValue.intValue >= -100 || isSkinSmooth == true) {
                val reshapeEffect = uiState.selectedEditMethodology?.reshapeEffect?.effect
                // Reshape effects supply their own range. Makeup and looks fall back to 0 to 100.
                val range = reshapeEffect?.getValueRange() ?: 0f..100f

                // The side tabs appear only for reshape effects that belong to a group.
                if (reshapeEffect?.getGroupEffects() != null) {
                    // Runs once each time this branch enters composition, which is what advances
                    // the appearance counter.
                    LaunchedEffect(Unit) {
                        faceSideMenuVisibleCount++
                    }
                    ChangeFaceSideTipBalloon(
                        stringResource(R.string.tooltip_edit_each_side),
                        { tipVisible = it },
                        Modifier.constrainAs(faceSideTip) {
                            bottom.linkTo(slider.top)
                            start.linkTo(parent.start)
                        },
                    ) { balloonWindow ->
                        LaunchedEffect(tipVisible) {
                            // Once the tip is marked visible, it is shown above the tabs.
                            // Dismissing it sets the flag back to false through
                            // onTipVisibilityChange.
                            if (tipVisible) balloonWindow.showAlignTop()
                        }
                        // Choosing a side also hides the tip, and reports the side so the effect
                        // can be applied per side.
                        ReshapeSideTabLayout(
                            selectedSide = selectedSide,
                            onTabSelect = { side ->
                                selectedSide = side
                                tipVisible = false
                                reshapeSideChange(side)
                            },
                        )
                    }
                }

                // The slider sits directly above the bottom panel. The face side tip is anchored
                // to its top edge.
                Balloon(
                    modifier = Modifier.constrainAs(slider) {
                        bottom.linkTo(bottomContent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                    builder = sliderToolTip,
                ) { balloonWindow ->
                    SliderBoxContent(
                        uiState = uiState,
                        valueRange = range,
                        onSlideValueChange = onSlideValueChange,
                        selectedValue = sliderValue,
                        initialValue = sliderDefaultValue,
                        shouldVibrateWhenReachedToInitialValue = sliderHasCenter,
                        hapticFeedbackView = hapticFeedbackView,
                    )(balloonWindow)
                }
            }
        }

        // Enabled only when a filtered result exists and a category is selected. While pressed, it
        // gives a haptic tap and hides the edited layer.
        CompareButton(
            enabled = uiState.filteredPhoto != EmptyObservableValue && uiState.selectedEditMethodology != null,
            showBaseImage = { pressed ->
                hapticFeedbackView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                isComparing = pressed
            },
            modifier = Modifier
                .constrainAs(compareButton) {
                    start.linkTo(parent.start)
                    if (uiState.selectedEditMethodology != null) {
                        bottom.linkTo(bottomContent.top)
                    } else {
                        bottom.linkTo(parent.bottom)
                    }
                }
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )

        // Both buttons report the user's choice through resetDialogEvent before closing. A plain
        // dismiss closes without reporting anything.
        if (showResetPhotoDialog) {
            ResetAllConfirmDialog(
                onDismiss = { showResetPhotoDialog = false },
                onNegativeButtonClick = {
                    resetDialogEvent(false)
                    showResetPhotoDialog = false
                },
                onPositiveButtonClick = {
                    resetDialogEvent(true)
                    showResetPhotoDialog = false
                }
            )
        }
    }

    // MessageException is checked first, so its own text is shown when it matches. Any other
    // AppException gets the generic message. Both dialogs navigate back when closed.
    when (val error = uiState.photoEditUserError) {
        is MessageException -> {
            ErrorDialog(error.text, navigateBackFromError)
        }

        is AppException -> {
            ErrorDialog(stringResource(R.string.unknown_error), navigateBackFromError)
        }

        else -> Unit
    }

    // Screenshots are blocked only for users who are not pro.
    if (!uiState.isUserPro) {
        ScreenshotDisabler()
    }
}

/**
 * Wraps content in a balloon that shows the given text. Dismissing it reports false through
 * onTipVisibilityChange, so the caller's visibility flag stays in step with the balloon.
 */
@Composable
fun ChangeFaceSideTipBalloon(
    tooltip: String,
    onTipVisibilityChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (BalloonWindow) -> Unit,
) {
    // The builder captures the tooltip text and the callback from the first composition.
    val builder = rememberBalloonBuilder {
        setText(tooltip)
        setOnBalloonDismissListener { onTipVisibilityChange(false) }
    }
    Balloon(
        modifier = modifier,
        builder = builder,
        content = content,
    )
}

/**
 * Keeps only the entries whose effect counts as applied, judged against the whole cache, and maps
 * each one to its key. For example, a cache of three effects with two applied gives two keys, in
 * map iteration order.
 */
fun appliedEffectNames(appliedEffectCache: Map<PerfectEffect, EffectCache>): ArrayList<String> {
    val appliedEffects = appliedEffectCache.filter { (effect, _) ->
        effect.isEffectApplied(appliedEffectCache)
    }

    val appliedEffectNames = appliedEffects.map { (effect, _) ->
        effect.perfectEffectKey()!!
    }

    // Returned as an ArrayList, the list type passed to the analytics items parameter.
    return ArrayList(appliedEffectNames)
}

/**
 * Same as above for reshape: an effect is kept when its group counts as applied. Each kept effect
 * is named by the key of its reshape item.
 */
fun appliedReshapeEffectNames(appliedReshapeEffectCache: Map<ReshapeEffect, ReshapeCache>): ArrayList<String> {
    val appliedEffects = appliedReshapeEffectCache.filter { (effect, _) ->
        effect.isGroupApplied(appliedReshapeEffectCache)
    }

    val appliedEffectNames = appliedEffects.map { (effect, _) ->
        effect.getReshapeItem().reshapeEffectKey()!!
    }

    return ArrayList(appliedEffectNames)
}
