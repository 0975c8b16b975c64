/*
 * Builds the cartoon editing screen by reading UI state from an AiPhotoEditViewModel and starting
 * background collectors for one-off events and navigation. Each CartoonScreen action goes to a
 * handler built from that view model. A second view model, scoped to the hosting activity, takes
 * part in event handling and the back action, so its state outlives this destination.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity

@Composable
fun cartoonRoute(vm: AiPhotoEditViewModel = hiltViewModel(), onBack: () -> Unit) {
    val state = vm.uiState.collectAsStateWithLifecycle()
    val navController = LocalNavController.current
    val context = LocalContext.current
    // The hard cast throws if the context does not resolve to an AppCompatActivity, so only such
    // an activity can host this screen.
    val activity = context.getActivity() as AppCompatActivity
    // Scoped to the activity rather than this back stack entry, so every destination in the
    // activity that requests this type gets the same instance.
    val moduleEditorViewModel: ModuleEditorHandlerViewModel = viewModel(viewModelStoreOwner = activity)
    // Lets the long-running collectors below call the latest onBack without restarting when the
    // lambda changes.
    val currentOnBack = rememberUpdatedState(onBack)
    // Restarts the collector when either the event source or the context changes, cancelling the
    // previous one.
    LaunchedEffect(vm.events, context) {
        collectUiEvents(
            uiEvents = vm.events,
            model = moduleEditorViewModel,
            controller = navController,
            context = context,
            currentNavigateBack = currentOnBack
        )
    }
    LaunchedEffect (Unit) {
        tagCartoonScreen()
    }
    LaunchedEffect (Unit) {
        observeNavigation(navController, vm, state)
    }
    // Shared by the back action and the loading cancel action, so both leave the screen the same
    // way.
    val backClick = backClickHandler(viewModel = moduleEditorViewModel, currentNavigateBack = currentOnBack)
    val feedbackClick = feedbackClickCallback(vm)

    CartoonScreen(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        uiState = state.value,
        onBack = backClick,
        onProcessTryAgainClick = analyseImageAction(vm),
        onGoToSettingsClick = openDateSettingsAction(context, vm),
        onFilterSelect = filterClickHandler(vm, state),
        onFilterSelectCancel = filterSelectCancelAction(vm),
        onLoadingCancel = backClick,
        onFilterRetry = applySelectedFilterAction(vm, state),
        onFilterCancel = filterCancelAction(vm),
        onSaveClick = saveClickAction(vm),
        onFeedbackClick = { feedback -> feedback?.let(feedbackClick) },
        onExcessiveUseDialogDismiss = excessiveUseDialogDismissAction(vm),
        onExcessiveUseDialogUpgrade = excessiveUseDialogUpgradeAction(vm),
        onMatrixChange = matrixChangeCallback(vm),
        onBoostClick = boostClickCallback(vm),
        onResume = resumeCallback(vm)
    )
}
