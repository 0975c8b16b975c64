/*
 * Renders the AI filter photo editor: a pannable image with the filtered result faded over the
 * original, a bottom filter panel, and overlays for processing progress, errors, a rewarded rating
 * dialog and a free-use tooltip. AiPhotoEditScreen owns no edit data. It reads everything from
 * AiPhotoEditUiState and reports user actions upward through callbacks, keeping only local UI
 * state such as the compare toggle and the selected category tab. Two separate state sources pick
 * the overlays: uiState.state drives whole-photo processing (ProcessLoadingLayout,
 * ProcessErrorLayout), while uiState.appliedFilter drives applying one filter (ProgressLayout,
 * FilterSelectErrorLayout). Several dialog buttons and the progress cancel action log a
 * processingIncomplete analytics event through logProcessingIncomplete before invoking their
 * callback.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import android.graphics.Matrix
import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LifecycleResumeEffect
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.network.di.InternetNotConnectedException
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoBackgroundWithConstraints
import beauty.makeup.cosmo.app.ui.components.CosmoLinearProgressIndicator
import beauty.makeup.cosmo.app.ui.components.CompareButton
import beauty.makeup.cosmo.app.ui.components.ProcessingContainer
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical
import beauty.makeup.cosmo.app.ui.rate.RewardedRatingDialog
import beauty.makeup.cosmo.app.ui.supereditor.screen.ImageLayout
import beauty.makeup.cosmo.app.utils.ScreenshotDisabler
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import beauty.makeup.cosmo.app.utils.onDpSizeChanged
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setBackgroundColor
import com.skydoves.balloon.compose.setOverlayColor
import app.ui.theme.rememberWindowDimensions
import app.result.Failure
import app.result.Loading
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect

/**
 * Stateless editor screen: every decision is read from uiState and every action is forwarded to a
 * callback. The children are composed in a fixed order: image, edit controls, processing overlay,
 * processing error, bottom panel, filter-apply overlay or error, then the tooltip balloon. The
 * screenshot blocker, resume hook and rating dialog are composed outside the background container.
 */
@Composable
fun AiPhotoEditScreen(
    uiState: AiPhotoEditUiState,
    onBack: () -> Unit,
    onProcessTryAgainClick: () -> Unit,
    onGoToSettingsClick: () -> Unit,
    onCategorySelect: (String) -> Unit,
    onFilterSelect: (V3Filter) -> Unit,
    onFilterSelectCancel: () -> Unit,
    onLoadingCancel: () -> Unit,
    onFilterRetry: () -> Unit,
    onFilterCancel: () -> Unit,
    onGenderClick: (Gender) -> Unit,
    onApplyClick: () -> Unit,
    onExcessiveUseDialogDismiss: () -> Unit,
    onExcessiveUseDialogUpgrade: () -> Unit,
    onMatrixChange: (Matrix) -> Unit,
    onBoostClick: () -> Unit,
    onResume: () -> Unit,
    navigateToGooglePlay: () -> Unit,
    dismissRateDialog: (Int) -> Unit,
    dismissActiveTooltip: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Set to true after a gender is picked and reset by collapseAllMenusAndTips; rememberSaveable
    // keeps it across configuration changes.
    var genderMenuExpanded by rememberSaveable { mutableStateOf(false) }
    // The MutableState itself is kept, not just its value, so BottomContentSlot can write the
    // chosen category tab while onBackAttempt reads the same value for analytics.
    val selectedTabIdDelegate = rememberSaveable { mutableStateOf<String?>(null) }
    var selectedTabId by selectedTabIdDelegate

    val analytics = LocalAnalytics.current

    // Shared "tap elsewhere" handler, passed to the image click and to the bottom panel, so any of
    // those closes the gender menu.
    val collapseAllMenusAndTips = {
        genderMenuExpanded = false
    }

    // Every back path that should be tracked goes through here: it logs moduleDiscardClick with
    // the current module, filter and category tab, closes menus, and only then calls onBack. The
    // lambda reads selectedTabId when it runs, so the logged category is the tab selected at that
    // moment.
    val onBackAttempt: () -> Unit = {
        analytics.logEvent(
            "moduleDiscardClick",
            "appModule" to AppModule.SUPER_EDITOR.id,
            "module" to uiState.seModule?.id,
            "item" to uiState.selectedFilterId,
            "category" to selectedTabId
        )
        collapseAllMenusAndTips()
        onBack()
    }

    // Routes the system back gesture through onBackAttempt, so it is logged the same way as the
    // on-screen back actions.
    BackHandler(onBack = onBackAttempt)

    val windowDimensions = rememberWindowDimensions()

    // True only while the compare button is held; plain remember, so it resets to false after
    // recreation.
    var showBaseImage by remember {
        mutableStateOf(false)
    }

    // Fully opaque when an active filter exists and compare is not held. Showing is instant (0 ms)
    // but hiding fades over 300 ms; for example, pressing compare fades the edited layer from 1 to
    // 0 over 300 ms, and releasing it snaps back to 1.
    val editedImageAlpha by animateFloatAsState(
        targetValue = if (uiState.resolveActiveFilterId() != null && !showBaseImage) 1f else 0f,
        animationSpec = tween(durationMillis = if (uiState.resolveActiveFilterId() != null && !showBaseImage) 0 else 300),
        label = "editedImageAlpha"
    )

    // 14dp converted to pixels so the overlay cut-out matches the 14dp rounded corners of
    // FreeUsingBalloonContent.
    val radius = with(LocalDensity.current) { 14.dp.toPx() }
    // Tooltip style with a 40% black overlay around a rounded cut-out; when the balloon is
    // dismissed by any means, dismissActiveTooltip lets the state holder clear the active tooltip.
    val freeUsingBalloonBuilder = rememberBalloonBuilder {
        setBackgroundColor(Color.White)
        setOnBalloonDismissListener { dismissActiveTooltip() }
        setIsVisibleOverlay(true)
        setOverlayShape(BalloonOverlayRoundRect(radius, radius))
        setOverlayColor(Color.Black.copy(alpha = 0.4f))
    }


    CosmoBackgroundWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        // Measured size of the bottom filter panel, used to lift the overlay buttons above it
        var bottomContentSize by remember { mutableStateOf(DpSize.Zero) }

        // The image is padded by the navigation bar height so its bottom edge is not drawn under
        // the system bar.
        val navigationBars = WindowInsets.navigationBars
        val navigationBarHeight = with(LocalDensity.current) { navigationBars.getBottom(this).toDp() }

        // The image is drawn only when both the sampled file and its size are present. inputImage
        // takes priority as the base picture, with the sampled file as fallback, while the size
        // always comes from the sampled image.
        uiState.sampledImage?.let { sampledImageFile ->
            uiState.sampledImageSize?.let { sampledImageSize ->
                val imageToShow = uiState.inputImage ?: sampledImageFile
                ImageLayout(
                    baseImage = imageToShow,
                    editedImage = uiState.resolveActiveFilterId(),
                    imageSize = sampledImageSize,
                    onMatrixChange = onMatrixChange,
                    modifier = Modifier
                        .padding(bottom = navigationBarHeight)
                        .fillMaxSize(),
                    state = uiState.state,
                    editedImageAlpha = editedImageAlpha,
                    onClick = collapseAllMenusAndTips,
                    initialMatrix = uiState.matrix,
                )
            }
        }

        // Gender menu and compare button exist only in the edit state, so they disappear during
        // processing and error states.
        if (uiState.state is AiPhotoEditUiState.ProcessState.EditState) {
            // Follows the measured height of the bottom panel, so the floating buttons slide up
            // and down with it instead of jumping.
            val bottomPadding by animateDpAsState(
                targetValue = bottomContentSize.height,
                label = "bottomPadding"
            )

            val view = LocalView.current

            // The gender picker appears only when a gender is known, none has been chosen yet and
            // no filters are saved; once any filter is saved it stays hidden. The null check makes
            // the following !! non-null.
            if (uiState.resolveGender() != null && uiState.selectedGenders.isEmpty() && uiState.savedFilters.isEmpty()) {
                GenderMenu(
                    gender = uiState.resolveGender()!!,
                    onGenderClick = {
                        onGenderClick(it)
                        genderMenuExpanded = true
                    },
                    modifier = Modifier
                        .padding(windowDimensions.spacing)
                        .padding(bottom = bottomPadding)
                        .align(Alignment.BottomCenter)
                )
            }

            // Disabled until an edit exists. Holding it sets showBaseImage, which drives
            // editedImageAlpha between 1 and 0.
            CompareButton(
                enabled = uiState.hasAnyEdit,
                showBaseImage = {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    showBaseImage = it
                },
                modifier = Modifier
                    .padding(windowDimensions.spacing)
                    .padding(bottom = bottomPadding)
                    .align(Alignment.BottomEnd),
            )
        }

        // Full-screen progress for processing the whole photo; the user's pro flag defaults to
        // false while it is still null.
        if (uiState.state is AiFilterProgressState) {
            ProcessLoadingLayout(
                seModule = uiState.seModule,
                isUserPro = uiState.isUserPro ?: false,
                state = uiState.state,
                onBoostClick = onBoostClick,
                onLoadingCancel = onLoadingCancel,
            )
        }

        // Only error states produce a dialog here; every other state draws nothing.
        when (val state = uiState.state) {
            is AiFilterError -> {
                ProcessErrorLayout(
                    isUserPro = uiState.isUserPro,
                    appModule = uiState.appModule,
                    seModule = uiState.seModule,
                    state = state,
                    onProcessTryAgainClick = onProcessTryAgainClick,
                    onGoToSettingsClick = onGoToSettingsClick,
                    onBackClick = onBackAttempt,
                    onExcessiveUseDialogUpgrade = onExcessiveUseDialogUpgrade,
                    onExcessiveUseDialogDismiss = onExcessiveUseDialogDismiss,
                )
            }

            else -> {}
        }

        // The panel is visible only in the edit state. Its measured size is written to
        // bottomContentSize, which feeds bottomPadding above.
        AnimatedBottomContent(
            visible = uiState.state is AiPhotoEditUiState.ProcessState.EditState,
            modifier = Modifier.onDpSizeChanged { bottomContentSize = it },
        ) {
            BottomContentSlot(
                uiState = uiState,
                onFilterCancel = onFilterCancel,
                selectedTabIdDelegate = selectedTabIdDelegate,
                onCategorySelect = onCategorySelect,
                onBackAttempt = onBackAttempt,
                collapseAllMenusAndTips = collapseAllMenusAndTips,
                onFilterSelect = onFilterSelect,
                analytics = analytics,
                onApplyClick = onApplyClick,
                onBack = onBack
            )
        }

        // appliedFilter tracks applying a single filter, independently of uiState.state, so this
        // overlay can sit above the edit controls.
        when (val filterProcessState = uiState.appliedFilter) {
            is Loading -> {
                // Starts at 0 and is set to 1 by the effect below on first composition.
                // ProgressLayout then uses its 1000 ms tween, so the bar fills once over one
                // second while loading lasts. The LaunchedEffect is keyed on Unit, so it does not
                // run again until the Loading branch leaves and re-enters composition.
                val progress = rememberSaveable { mutableFloatStateOf(0f) }
                ProgressLayout(
                    appModule = AppModule.SUPER_EDITOR,
                    seModule = uiState.seModule,
                    isUserPro = uiState.isUserPro ?: false,
                    text = stringResource(R.string.ai_filters_applying_message),
                    progress = progress.floatValue,
                    onBoostClick = onBoostClick,
                    onCancel = onFilterSelectCancel,
                )
                LaunchedEffect(Unit) {
                    progress.floatValue = 1f
                }
            }

            is Failure -> {
                // Failures of applying a filter use their own error mapping, based on the thrown
                // error type rather than an AiFilterError state.
                FilterSelectErrorLayout(
                    isUserPro = uiState.isUserPro,
                    appModule = uiState.appModule,
                    seModule = uiState.seModule,
                    error = filterProcessState.error,
                    onTryAgainClick = onFilterRetry,
                    onBackClick = onFilterSelectCancel,
                    onExcessiveUseDialogUpgrade = onExcessiveUseDialogUpgrade,
                    onExcessiveUseDialogDismiss = onExcessiveUseDialogDismiss,
                )
            }

            else -> {}
        }

        // The balloon is anchored to a top-centre placeholder. Its effect is keyed on whether the
        // active tooltip is FreeAccess, so it shows the balloon below the anchor when that becomes
        // true and dismisses it when it becomes false.
        Balloon(
            modifier = Modifier
                .padding(32.dp)
                .align(Alignment.TopCenter),
            builder = freeUsingBalloonBuilder,
            balloonContent = { FreeUsingBalloonContent() },
        ) { balloonWindow ->
            LaunchedEffect((uiState.activeTooltipState is FilterAccess.FreeAccess)) {
                if ((uiState.activeTooltipState is FilterAccess.FreeAccess)) balloonWindow.showAlignBottom() else balloonWindow.dismiss()
            }
        }
    }

    // Screenshots are blocked for non-pro users, including while the pro status is still null.
    if (uiState.isUserPro != true) {
        ScreenshotDisabler()
    }

    // onResume is called each time the lifecycle reaches RESUMED, including the first time; there
    // is nothing to undo on pause.
    LifecycleResumeEffect(Unit) {
        onResume()
        onPauseOrDispose {}
    }

    // The rating dialog reports a value through dismissRateDialog: the tapped rating from
    // onRateClick, 5 before opening the store, or -1 when dismissed without rating.
    if (uiState.showRewardedRatingDialog) {
        RewardedRatingDialog(
            onRateClick = dismissRateDialog,
            navigateToGooglePlay = {
                dismissRateDialog(5)
                navigateToGooglePlay()
            },
            onDismissRequest = { dismissRateDialog(-1) },
        )
    }
}


/**
 * Shared progress overlay for both processing and filter application. Callers pass a target
 * progress, and the bar animates linearly toward it. Cancel always logs processingIncomplete with
 * the reason "processingLoading" before calling onCancel, even when onCancel is null.
 */
@Composable
fun ProgressLayout(
    appModule: AppModule,
    seModule: SeModule?,
    isUserPro: Boolean,
    text: String,
    progress: Float,
    onBoostClick: () -> Unit,
    modifier: Modifier = Modifier,
    onCancel: (() -> Unit)? = null,
) {
    val analytics = LocalAnalytics.current

    val windowDimensions = rememberWindowDimensions()
    ProcessingContainer(
        isUserPro = isUserPro,
        onBoostClick = onBoostClick,
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = windowDimensions.spacing * 2)
                .safeDrawingPadding(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = text,
                color = LocalCosmoColorScheme.current.onBackground,
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
            )

            Spacer(modifier = Modifier.height(windowDimensions.spacing / 2))

            // Moves to 1 over 1000 ms but to any other value over 5000 ms. For example, a change
            // from 0 to 0.9 crawls over five seconds, and a later jump to 1 finishes in one
            // second.
            val animatedProgress by animateFloatAsState(
                targetValue = progress,
                animationSpec = tween(
                    durationMillis = if (progress == 1f) 1000 else 5000,
                    easing = LinearEasing
                ),
                label = "animatedProgress"
            )

            CosmoLinearProgressIndicator(
                progress = animatedProgress,
            )

            Spacer(modifier = Modifier.height(windowDimensions.spacing))

            Text(
                text = stringResource(R.string.cancel),
                color = LocalCosmoColorScheme.current.onSecondary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .clickableBorderLess {
                        logProcessingIncomplete(
                            analytics = analytics,
                            appModule = appModule,
                            module = seModule,
                            ctaType = DialogCtaType.CANCEL,
                            reason = "processingLoading",
                        )

                        // onCancel is optional, so without it the cancel text only logs the event.
                        onCancel?.invoke()
                    }
            )
        }
    }
}

/**
 * Maps each processing error state to its dialog. onDismissRequest is empty in each dialog built
 * here, so a dismiss request changes nothing and the dialog stays until the state changes through
 * a button callback.
 */
@Composable
internal fun ProcessErrorLayout(
    isUserPro: Boolean?,
    appModule: AppModule,
    seModule: SeModule?,
    state: AiFilterError,
    onProcessTryAgainClick: () -> Unit,
    onGoToSettingsClick: () -> Unit,
    onBackClick: () -> Unit,
    onExcessiveUseDialogUpgrade: () -> Unit,
    onExcessiveUseDialogDismiss: () -> Unit,
) {
    val analytics = LocalAnalytics.current

    when (state) {
        // The offline dialog logs nothing; its buttons call the retry or back callback directly.
        AiFilterError.ConnectionError -> {
            EditDialog(
                data = AiFilterDialogConfig(
                    null,
                    R.string.ai_filters_offline_alert_title,
                    R.string.ai_filters_offline_alert_message,
                    R.string.ai_filters_try_again,
                    onProcessTryAgainClick,
                    R.string.ai_filters_go_back,
                    onBackClick
                ),
                onDismissRequest = {}
            )
        }

        is AiFilterError.TimeZoneError -> {
            // Time zone errors ask the user to fix the device date, and both buttons log with the
            // reason carried by the error state.
            EditDialog(
                data = AiFilterDialogConfig(
                    R.drawable.ic_time_zone_error_dialog,
                    R.string.ai_filters_invalid_date_title,
                    R.string.ai_filters_invalid_date_msg,
                    R.string.ai_filters_alert_go_to_settings,
                    {
                        logProcessingIncomplete(
                            analytics = analytics,
                            appModule = appModule,
                            module = seModule,
                            ctaType = DialogCtaType.GOT_TO_SETTINGS,
                            reason = state.reason
                        )
                        onGoToSettingsClick()
                    },
                    R.string.cancel,
                    {
                        logProcessingIncomplete(
                            analytics = analytics,
                            appModule = appModule,
                            module = seModule,
                            ctaType = DialogCtaType.CANCEL,
                            reason = state.reason
                        )
                        onBackClick()
                    }
                ),
                onDismissRequest = {}
            )
        }

        is AiFilterError.NoFaceFoundError, is AiFilterError.NoFaceFoundErrorFromTool -> {
            // Both face-not-found variants share one dialog whose only action is going back.
            FaceNotFoundDialog(onBackClick = onBackClick)
        }

        is AiFilterError.ExcessiveUseError -> {
            // The upgrade path is offered unless the user is already pro; an unknown pro status
            // (null) counts as upgradeable.
            EditExcessiveUseDialog(
                appModule = appModule,
                seModule = seModule,
                openPaywallToUpgrade = onExcessiveUseDialogUpgrade,
                dismissDialog = onExcessiveUseDialogDismiss,
                upgradeable = isUserPro != true,
            )
        }

        is AiFilterError.OtherFraudError, AiFilterError.UnknownError -> {
            // OtherFraudError supplies its own reason; UnknownError, and an OtherFraudError with a
            // null reason, are logged as "processingError".
            val reason = (state as? AiFilterError.OtherFraudError)?.reason ?: "processingError"
            EditDialog(
                data = AiFilterDialogConfig(
                    R.drawable.ic_processing_incomplete_error_dialog,
                    R.string.ai_filters_error_alert_title,
                    R.string.ai_filters_error_alert_message,
                    R.string.ai_filters_try_again,
                    {
                        logProcessingIncomplete(
                            analytics = analytics,
                            appModule = appModule,
                            module = seModule,
                            ctaType = DialogCtaType.TRY_AGAIN,
                            reason = reason
                        )
                        onProcessTryAgainClick()
                    },
                    R.string.cancel,
                    {
                        logProcessingIncomplete(
                            analytics = analytics,
                            appModule = appModule,
                            module = seModule,
                            ctaType = DialogCtaType.CANCEL,
                            reason = reason
                        )
                        onBackClick()
                    }
                ),
                onDismissRequest = {}
            )
        }

        else -> Unit
    }
}

/**
 * Translates the processing phase into a message and a target progress for ProgressLayout. Each
 * when below lists every AiFilterProgressState with no else branch, so a new phase must be handled
 * here before the code compiles.
 */
@Composable
internal fun ProcessLoadingLayout(
    seModule: SeModule?,
    isUserPro: Boolean,
    state: AiFilterProgressState,
    onBoostClick: () -> Unit,
    onLoadingCancel: () -> Unit,
) {
    val text = when (state) {
        AiFilterProgressState.Preparing -> stringResource(R.string.ai_filters_analyzing_message_1)
        AiFilterProgressState.Analyzing -> stringResource(R.string.ai_filters_analyzing_message_2)
        AiFilterProgressState.AlmostReady -> stringResource(R.string.ai_filters_almost_ready_message)
    }

    // Target values for the bar: Preparing stays at 0, Analyzing crawls to 0.9 over five seconds,
    // and AlmostReady finishes to 1 over one second, per ProgressLayout's tween choice.
    val progress = when (state) {
        AiFilterProgressState.Preparing -> 0f
        AiFilterProgressState.Analyzing -> 0.9f
        AiFilterProgressState.AlmostReady -> 1f
    }

    ProgressLayout(
        appModule = AppModule.SUPER_EDITOR,
        seModule = seModule,
        isUserPro = isUserPro,
        text = text,
        progress = progress,
        onBoostClick = onBoostClick,
        onCancel = onLoadingCancel,
    )
}

/**
 * Maps a failure from applying one filter, based on the thrown type. Unlike ProcessErrorLayout,
 * none of these dialog buttons log analytics, and anything not matched falls back to the generic
 * error dialog.
 */
@Composable
internal fun FilterSelectErrorLayout(
    isUserPro: Boolean?,
    appModule: AppModule,
    seModule: SeModule?,
    error: Throwable,
    onTryAgainClick: () -> Unit,
    onBackClick: () -> Unit,
    onExcessiveUseDialogUpgrade: () -> Unit,
    onExcessiveUseDialogDismiss: () -> Unit,
) {
    when (error) {
        is InternetNotConnectedException -> {
            EditDialog(
                data = AiFilterDialogConfig(
                    null,
                    R.string.ai_filters_offline_alert_title,
                    R.string.ai_filters_offline_alert_message,
                    R.string.ai_filters_try_again,
                    onTryAgainClick,
                    R.string.ai_filters_go_back,
                    onBackClick
                ),
                onDismissRequest = {}
            )
        }

        is FiltersError.ExcessiveUseError -> {
            EditExcessiveUseDialog(
                appModule = appModule,
                seModule = seModule,
                openPaywallToUpgrade = onExcessiveUseDialogUpgrade,
                dismissDialog = onExcessiveUseDialogDismiss,
                upgradeable = isUserPro != true,
            )
        }

        else -> {
            EditDialog(
                data = AiFilterDialogConfig(
                    null,
                    R.string.ai_filters_error_alert_title,
                    R.string.ai_filters_error_alert_message,
                    R.string.ai_filters_try_again,
                    onTryAgainClick,
                    R.string.ai_filters_go_back,
                    onBackClick
                ),
                onDismissRequest = {}
            )
        }
    }

}

/**
 * Daily-limit dialog with two layouts. When upgradeable, it has Upgrade, which opens the paywall,
 * and Cancel. Otherwise it has a single Cancel button, because the negative text is null. Back
 * press and outside taps are disabled, so only a button closes it.
 */
@Composable
private fun EditExcessiveUseDialog(
    appModule: AppModule,
    seModule: SeModule?,
    openPaywallToUpgrade: () -> Unit,
    dismissDialog: () -> Unit,
    upgradeable: Boolean,
) {
    val analytics = LocalAnalytics.current

    // Logged once each time the dialog enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        analytics.logEvent(
            "dailyLimitReached",
            "appModule" to appModule.id,
            "module" to seModule?.id,
        )
    }

    CosmoDialog(
        title = if (upgradeable) {
            R.string.ai_filters_excessive_use_upgradeable_dialog_title
        } else {
            R.string.ai_filters_excessive_use_dialog_title
        },
        message = if (upgradeable) {
            R.string.ai_filters_excessive_use_upgradeable_dialog_text
        } else {
            R.string.ai_filters_excessive_use_dialog_text
        },
        positiveButtonText = if (upgradeable) {
            R.string.ai_filters_upgrade
        } else {
            R.string.cancel
        },
        onPositiveClick = {
            logProcessingIncomplete(
                analytics = analytics,
                appModule = appModule,
                module = seModule,
                ctaType = if (upgradeable) DialogCtaType.UPGRADE else DialogCtaType.CANCEL,
                reason = "excessiveUse",
            )
            if (upgradeable) {
                openPaywallToUpgrade()
            } else {
                dismissDialog()
            }
        },
        negativeButtonText = if (upgradeable) {
            R.string.cancel
        } else {
            null
        },
        onNegativeClick = {
            logProcessingIncomplete(
                analytics = analytics,
                appModule = appModule,
                module = seModule,
                ctaType = DialogCtaType.CANCEL,
                reason = "excessiveUse",
            )
            dismissDialog()
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        onDismissRequest = {}
    )
}

/**
 * The message text is formatted with the beauty filters menu name. Unlike the other dialogs, back
 * press, outside tap and the button all call onBackClick.
 */
@Composable
private fun FaceNotFoundDialog(
    onBackClick: () -> Unit
) {
    val message = stringResource(
        R.string.face_not_found_sheet_message,
        stringResource(R.string.super_editor_menu_item_beauty_filters)
    )

    CosmoDialogVertical(
        image = R.drawable.ic_face_not_found,
        title = R.string.face_not_found_sheet_title,
        messageText = message,
        positiveButtonText = R.string.face_not_found_sheet_back_text,
        onPositiveClick = { onBackClick() },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
        onDismissRequest = onBackClick,
    )
}


/**
 * Adapts AiFilterDialogConfig to CosmoDialogVertical; the config callbacks may be null, in which
 * case the button click does nothing.
 */
@Composable
private fun EditDialog(data: AiFilterDialogConfig, onDismissRequest: () -> Unit) {
    CosmoDialogVertical(
        image = data.iconRes,
        title = data.titleRes,
        message = data.messageRes,
        positiveButtonText = data.positiveRes,
        negativeButtonText = data.negativeRes,
        onPositiveClick = { data.onPositive?.invoke() },
        onNegativeClick = { data.onNegative?.invoke() },
        onDismissRequest = onDismissRequest,
    )
}

/**
 * Sends one processingIncomplete event; the response field records which dialog button was used
 * through the CTA type id.
 */
private fun logProcessingIncomplete(
    analytics: Analytics,
    appModule: AppModule,
    module: SeModule?,
    ctaType: DialogCtaType,
    reason: String?,
) {
    analytics.logEvent(
        "processingIncomplete",
        "appModule" to appModule.id,
        "module" to module?.id,
        "response" to ctaType.id,
        "reason" to reason,
    )
}

/**
 * Content of the free-use tooltip: an icon and a short text in a 14dp rounded surface, whose
 * corner matches the overlay radius used by the balloon builder.
 */
@Composable
fun FreeUsingBalloonContent(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(LocalCosmoColorScheme.current.surface36)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_free_using_filter),
            contentDescription = null,
        )
        WidthSpacer(8.dp)
        Text(
            text = stringResource(R.string.free_using_text_tooltip_text),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp
        )
    }
}

/**
 * Thin 1.5dp by 36dp rounded separator between filter categories; the 20dp bottom padding lifts it
 * above the baseline of the items beside it.
 */
@Composable
fun CategoryDivider(modifier: Modifier = Modifier) {
    VerticalDivider(
        modifier = modifier
            .padding(start = 4.dp, end = 4.dp, bottom = 20.dp)
            .width(1.5.dp)
            .height(36.dp)
            .clip(RoundedCornerShape(1.dp))
            .background(LocalCosmoColorScheme.current.onBackground30)
    )
}

/**
 * "Original" entry of the filter list: tapping anywhere on it calls onFilterCancel, and the
 * selected state only changes the border and text weight.
 */
@Composable
fun OriginalFilterItem(
    isSelected: Boolean,
    onFilterCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    val materialScheme = MaterialTheme.colorScheme
    // Two stacked borders: the 2dp primary one comes first in the chain and is drawn over the 3dp
    // onPrimary one, so a selected tile shows a 2dp primary ring with 1dp of onPrimary inside it.
    val selectedBorderModifier = Modifier
        .border(2.dp, materialScheme.primary, RoundedCornerShape(9.dp))
        .border(3.dp, materialScheme.onPrimary, RoundedCornerShape(9.dp))
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onFilterCancel)
            .padding(4.dp)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The borders are applied before clip, so only the background is clipped to 8dp, while
            // the 9dp borders draw outside that clip.
            Box(
                modifier = (if (isSelected) selectedBorderModifier else Modifier)
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalCosmoColorScheme.current.surface)
                    .size(width = 60.dp, height = 72.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_original_filter),
                    contentDescription = null,
                )
            }

            FilterText(
                text = stringResource(R.string.original_text),
                color = materialScheme.onSurface,
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                )
            )
        }
    }
}
