package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens.SelectMediaScreen
import beauty.makeup.cosmo.app.utils.ext.getActivity
import shared.CosplayShareViewModel

@Composable
fun SelectMediaRoute(
    onBack: () -> Unit,
    onNext: () -> Unit
) {
    val context = LocalContext.current
    val activity = context.getActivity() as AppCompatActivity
    // Both view models are scoped to the activity, not this destination, so their state is shared
    // with other screens in the same activity.
    val viewModel: SelectMediaViewModel = hiltViewModel(activity)
    val sharedViewModel: CosplayShareViewModel = hiltViewModel(activity)
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val events = viewModel.events
    // This lets the long-running collector below call the latest onNext without restarting.
    val currentOnNext by rememberUpdatedState(onNext)
    BackHandler { onBack() }

    // The Unit key makes this load run once each time the route enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadResource()
    }

    // The collector restarts if the event stream or the context changes.
    LaunchedEffect(key1 = events, key2 = context) {
        events.collect {
            when (it) {
                is SelectMediaEvent.NavigateBackWithSelectedPhotos -> {
                    // This reads the current UI state's selection, not the photos carried by the
                    // event.
                    sharedViewModel.setSelectedPhotos(uiState.selectedPhotos.photos)
                    currentOnNext()
                }
                SelectMediaEvent.ShowToastForExceedMaxPhoto ->
                    Toast.makeText(context, "只能選${uiState.minMaxPhotoCount.second}張", Toast.LENGTH_SHORT).show()
                SelectMediaEvent.ShowToastForMinPhoto ->
                    Toast.makeText(context, "至少選${uiState.minMaxPhotoCount.first}張", Toast.LENGTH_SHORT).show()
            }
        }
    }
    SelectMediaScreen(
        uiState = uiState,
        onBackPress = onBack,
        onAddPhoto = viewModel::addPhoto,
        onRemovePhoto = viewModel::removePhoto,
        onChangeMediaFolder = viewModel::setSelectedMediaFolder,
        onSelectPhoto = viewModel::onSelectPhoto,
        onDeletePhoto = viewModel::onDeletedPhoto,
        onContinueClick = viewModel::onContinueClicked,
        onRequestPermission = viewModel::onRequestPermission
    )
}
