/*
 * Renders the cartoon-filter editing screen entirely from one AiPhotoEditUiState and hands every
 * user action to caller-supplied callbacks instead of changing that state itself. Layers are
 * stacked in one constrained background box in a fixed order: image, compare button, process
 * loading and error overlays, feedback sheet, bottom filter panel, app bar, then the filter-apply
 * progress or error overlay, so later layers draw over earlier ones. Local Compose state covers
 * only view concerns: whether the base image is being compared, whether the feedback sheet is
 * open, and the measured panel size that lifts the compare button. Analytics events are logged
 * next to back, filter clicks and feedback display.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import android.graphics.Matrix
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterError
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterProgressState
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.aifilters.AnimatedBottomContent
import beauty.makeup.cosmo.app.ui.aifilters.FilterSelectErrorLayout
import beauty.makeup.cosmo.app.ui.aifilters.FiltersLayout
import beauty.makeup.cosmo.app.ui.aifilters.ProcessErrorLayout
import beauty.makeup.cosmo.app.ui.aifilters.ProcessLoadingLayout
import beauty.makeup.cosmo.app.ui.aifilters.ProgressLayout
import beauty.makeup.cosmo.app.ui.components.CompareButton
import beauty.makeup.cosmo.app.ui.components.CosmoBackgroundWithConstraints
import beauty.makeup.cosmo.app.ui.settings.feedback.FeedbackBottomSheet
import beauty.makeup.cosmo.app.ui.supereditor.screen.ImageLayout
import beauty.makeup.cosmo.app.ui.supereditor.screen.SuperEditorAppBar
import beauty.makeup.cosmo.app.utils.ScreenshotDisabler
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback
import beauty.makeup.cosmo.app.utils.onDpSizeChanged
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter
import app.ui.theme.rememberWindowDimensions
import app.result.Failure
import app.result.Loading

/**
 * The screen holds no editing logic of its own; each callback is passed through or wrapped with
 * logging, so the caller decides how navigation, retries, upgrades and matrix changes update
 * uiState.
 */
@Composable
fun CartoonScreen(
    uiState: AiPhotoEditUiState,
    onBack: () -> Unit,
    onProcessTryAgainClick: () -> Unit,
    onGoToSettingsClick: () -> Unit,
    onFilterSelect: (V3Filter) -> Unit,
    onFilterSelectCancel: () -> Unit,
    onLoadingCancel: () -> Unit,
    onFilterRetry: () -> Unit,
    onFilterCancel: () -> Unit,
    onSaveClick: () -> Unit,
    onFeedbackClick: (String?) -> Unit,
    onExcessiveUseDialogDismiss: () -> Unit,
    onExcessiveUseDialogUpgrade: () -> Unit,
    onMatrixChange: (Matrix) -> Unit,
    onBoostClick: () -> Unit,
    onResume: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val analytics = LocalAnalytics.current
    val showFeedbackModalSheet = remember { mutableStateOf(false) }
    // Shared by the system back button and the process error layout, so both log
    // moduleDiscardClick with the current selected filter id before leaving; the app bar's back
    // button calls onBack directly and skips this event.
    val onBackAttempt: () -> Unit = {
        analytics.logEvent(
            "moduleDiscardClick",
            "appModule" to AppModule.CARTOON.id,
            "item" to uiState.selectedFilterId,
        )
        onBack()
    }

    BackHandler { onBackAttempt() }

    val windowDimensions = rememberWindowDimensions()
    // Set while the user holds the compare button; hiding the edited layer lets the base image
    // show through.
    val showBaseImage = remember { mutableStateOf(false) }
    // Target is 1 only when an active filter id resolves and comparison is off. The duration
    // depends on the same test, so switching to 1 snaps in 0 ms, while switching to 0 fades over
    // 300 ms; for example, pressing compare fades the edit out and releasing it brings the edit
    // back at once.
    val editedImageAlpha by animateFloatAsState(
        targetValue = if (uiState.resolveActiveFilterId() != null && !showBaseImage.value) {
            1f
        } else {
            0f
        },
        animationSpec = tween(
            durationMillis = if (uiState.resolveActiveFilterId() != null && !showBaseImage.value) 0 else 300,
        ),
        label = "editedImageAlpha",
    )

    CosmoBackgroundWithConstraints(modifier.fillMaxSize()) {
        // Written by onDpSizeChanged on the bottom panel and read by the compare button's padding;
        // it stays at zero until the panel is first measured.
        val filtersSize = remember { mutableStateOf(DpSize.Zero) }
        val density = LocalDensity.current
        // Converts the navigation bar's bottom inset from pixels to dp so the image ends above the
        // system bar.
        val bottomInset = with(density) {
            WindowInsets.navigationBars.getBottom(this).toDp()
        }
        val sampledImage = uiState.sampledImage
        val sampledImageSize = uiState.sampledImageSize
        // The image is drawn only when both the sampled image and its size are present; the input
        // image is preferred as the base, with the sampled image as fallback.
        if (sampledImage != null && sampledImageSize != null) {
            ImageLayout(
                baseImage = uiState.inputImage ?: sampledImage,
                editedImage = uiState.resolveActiveFilterId(),
                imageSize = sampledImageSize,
                onMatrixChange = onMatrixChange,
                modifier = Modifier
                    .padding(bottom = bottomInset)
                    .fillMaxSize(),
                state = uiState.state,
                editedImageAlpha = editedImageAlpha,
                onClick = {},
                initialMatrix = uiState.matrix,
            )
        }

        // The compare button exists only in EditState and stays disabled until hasAnyEdit is true.
        if (uiState.state is AiPhotoEditUiState.ProcessState.EditState) {
            // Animates toward the panel height, so the button rides just above the filter panel as
            // it appears or resizes.
            val bottomPadding by animateDpAsState(
                targetValue = filtersSize.value.height,
                label = "bottomPadding",
            )
            val hapticFeedbackView = LocalView.current
            CompareButton(
                enabled = uiState.hasAnyEdit,
                showBaseImage = {
                    hapticFeedbackView.performHapticFeedback()
                    showBaseImage.value = it
                },
                modifier = Modifier
                    .padding(windowDimensions.horizontalPadding)
                    .padding(bottom = bottomPadding)
                    .align(Alignment.BottomEnd),
            )
        }

        if (uiState.state is AiFilterProgressState) {
            // A null isUserPro is treated as not pro for the loading layout.
            ProcessLoadingLayout(
                seModule = uiState.seModule,
                isUserPro = uiState.isUserPro ?: false,
                state = uiState.state as AiFilterProgressState,
                onBoostClick = onBoostClick,
                onLoadingCancel = onLoadingCancel,
            )
        }
        // Copying the state into a local val lets the is-check below smart-cast it to
        // AiFilterError.
        val state = uiState.state
        if (state is AiFilterError) {
            ProcessErrorLayout(
                isUserPro = uiState.isUserPro,
                appModule = AppModule.CARTOON,
                seModule = uiState.seModule,
                state = state,
                onProcessTryAgainClick = onProcessTryAgainClick,
                onGoToSettingsClick = onGoToSettingsClick,
                onBackClick = onBackAttempt,
                onExcessiveUseDialogUpgrade = onExcessiveUseDialogUpgrade,
                onExcessiveUseDialogDismiss = onExcessiveUseDialogDismiss,
            )
        }
        // Both dismissing and submitting feedback clear the flag, which removes the sheet from
        // composition.
        if (showFeedbackModalSheet.value) {
            FeedbackBottomSheet(
                onDismiss = { showFeedbackModalSheet.value = false },
                onFeedbackClick = { feedBack ->
                    onFeedbackClick(feedBack)
                    showFeedbackModalSheet.value = false
                },
            )
            // Keyed on Unit, so feedbackView is logged once each time the sheet enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                analytics.logEvent("feedbackView", "source" to "cartoon")
            }
        }

        // The panel shows only in EditState; its measured size feeds filtersSize and so the
        // compare button's offset.
        val visible = uiState.state is AiPhotoEditUiState.ProcessState.EditState
        AnimatedBottomContent(
            visible = visible,
            modifier = Modifier.onDpSizeChanged { filtersSize.value = it },
        ) {
            // Panel content needs a selected face; gender is forced non-null with !!, so this
            // branch relies on resolveGender returning a value whenever findSelectedFace does.
            if (uiState.findSelectedFace() != null) {
                CosmoCard(shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)) {
                    FiltersLayout(
                        seModule = uiState.seModule,
                        isUserPro = uiState.isUserPro,
                        categories = uiState.categories,
                        selectedFilterId = uiState.selectedFilterId,
                        gender = uiState.resolveGender()!!,
                        isRewardedEnabled = uiState.isRewardedEnabled,
                        isRewardedEnabledForAll = uiState.isRewardedEnabledForAll,
                        onFilterSelect = { filter ->
                            onFilterSelect(filter)
                            analytics.logEvent(
                                "itemClick",
                                "appModule" to AppModule.CARTOON.id,
                                "item" to filter.id,
                            )
                        },
                        onFilterCancel = onFilterCancel,
                        onCategorySelect = { },
                        freeFilterId = uiState.freeFilterId,
                    )
                    // Centered title under the filter list, shown inside the same card.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Text(
                            modifier = Modifier.align(Alignment.Center),
                            text = stringResource(id = R.string.app_module_cartoon),
                            color = LocalCosmoColorScheme.current.onSurface,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 22.sp,
                        )
                    }
                }
            }
        }

        // Saving is enabled only once an active filter id resolves; hasMultiFace is false and face
        // change does nothing, so this screen works with a single face.
        SuperEditorAppBar(
            state = uiState.state,
            hasMultiFace = false,
            saveButtonEnable = uiState.resolveActiveFilterId() != null,
            modifier = Modifier.align(Alignment.TopCenter),
            onBackClick = onBack,
            onFaceChangeClick = {},
            onFeedbackClick = { showFeedbackModalSheet.value = true },
            onSaveClick = onSaveClick,
        )

        // The applied-filter result drives the top-most overlay: Loading shows progress, Failure
        // shows an error, and any other result adds nothing.
        when (val q = uiState.appliedFilter) {
            is Loading -> {
                // rememberSaveable keeps the value across recreation; the effect below moves it
                // from 0 to 0.95 right after the first composition and holds it there while the
                // Loading branch stays composed.
                val progress = rememberSaveable { mutableFloatStateOf(0f) }
                ProgressLayout(
                    appModule = AppModule.CARTOON,
                    seModule = null,
                    isUserPro = uiState.isUserPro ?: false,
                    text = stringResource(R.string.ai_filters_applying_message),
                    progress = progress.floatValue,
                    onBoostClick = onBoostClick,
                    onCancel = onFilterSelectCancel,
                )
                LaunchedEffect(Unit) {
                    progress.floatValue = .95f
                }
            }

            is Failure -> {
                // Retry reruns the filter through onFilterRetry, while back cancels the selection
                // rather than leaving the screen.
                FilterSelectErrorLayout(
                    isUserPro = uiState.isUserPro,
                    appModule = AppModule.CARTOON,
                    seModule = null,
                    error = q.error,
                    onTryAgainClick = onFilterRetry,
                    onBackClick = onFilterSelectCancel,
                    onExcessiveUseDialogUpgrade = onExcessiveUseDialogUpgrade,
                    onExcessiveUseDialogDismiss = onExcessiveUseDialogDismiss,
                )
            }

            else -> Unit
        }
    }

    // Screenshot blocking is composed whenever the user is not confirmed pro, including when
    // isUserPro is null.
    if (uiState.isUserPro != true) ScreenshotDisabler()
    // onResume runs each time the lifecycle reaches resumed, including when the screen first
    // appears.
    LifecycleResumeEffect(Unit) {
        onResume()
        onPauseOrDispose {
            // Nothing to release on pause.
        }
    }
}
