/*
 * Connects the media-selection screen to a screen-scoped SelectMediaViewModel, which holds the UI
 * state and emits events, and to an activity-scoped CosplayShareViewModel. On first composition it
 * copies the deep link's photo range into the state and then calls onScreenVisible. A second
 * effect collects one-off events for as long as the screen stays composed. Screen callbacks are
 * small handler objects bound to the view model, and system back and the screen's back button
 * share one ClearSelectionAndBack instance.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.data.cosplay.getPathRange
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens.SelectMediaScreen
import beauty.makeup.cosmo.app.utils.ext.getActivity
import cosplay.CosplayShareViewModel
import kotlinx.coroutines.flow.update

@Composable
fun SelectMediaRoute(
    onBackClick: () -> Unit,
    navigateBackWithSelectedPhotos: () -> Unit,
) {
    val context = LocalContext.current
    // The cast throws if the host is not an AppCompatActivity; the activity is needed as the owner
    // of the shared view model.
    val activity = context.getActivity() as AppCompatActivity
    val viewModel: SelectMediaViewModel = hiltViewModel()
    // Scoped to the activity, so the selected photos reach the screens that share it.
    val cosplayShareViewModel: CosplayShareViewModel = hiltViewModel(activity)
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // Lets the long-running collector below call the latest callback without restarting.
    val currentNavigateBackWithSelectedPhotos = rememberUpdatedState(navigateBackWithSelectedPhotos)
    val clearSelectionAndBack = ClearSelectionAndBack(viewModel, onBackClick)
    BackHandler(onBack = clearSelectionAndBack)

    // Keyed on Unit, so it runs once while the route stays composed; without a deep link the
    // default 2-to-4 range stays in place.
    LaunchedEffect(Unit) {
        // The photo count follows the range of the deep link's path, when the flow has one.
        cosplayShareViewModel.sharedData.value?.deeplink?.let { link ->
            viewModel.uiState.update { it.copy(minMaxPhotoCount = link.getPathRange()) }
        }
        viewModel.onScreenVisible()
    }

    // Restarts collection if the event flow or the context changes; the collector reads the state
    // and the callback through State holders, so it sees fresh values without restarting.
    LaunchedEffect(viewModel.events, context) {
        viewModel.events.collect(
            UiEventCollector(
                context = context,
                cosplayShareViewModel = cosplayShareViewModel,
                uiState = uiState,
                currentNavigateBackWithSelectedPhotos = currentNavigateBackWithSelectedPhotos,
            )
        )
    }

    // Reading uiState.value here makes the screen recompose whenever the collected state changes.
    SelectMediaScreen(
        uiState = uiState.value,
        onBackClick = clearSelectionAndBack,
        onMediaFolderSelect = OnMediaFolderSelected(viewModel),
        onStorageAccessChange = OnStorageAccessChange(viewModel),
        onPhotoClick = OnImageSelected(viewModel),
        onRemove = OnRemove(viewModel),
        onContinueClick = viewModel::onContinueClick,
        onPhotoTake = OnPhotoTake(viewModel),
        onSelectGalleryPhotos = OnSelectGalleryPhotos(viewModel),
    )
}
