package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity
import cosplay.CosplayShareViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun EditPersonRoute(
  onBackClick: () -> Unit,
  onAddPhotoClick: () -> Unit,
  onPaywallClick: () -> Unit,
  onFinishClick: () -> Unit,
  onNavigate: (Any) -> Unit,
  model: EditPersonViewModel = hiltViewModel(),
) {
  val context = LocalContext.current
  // Throws ClassCastException unless the context resolves to an AppCompatActivity. The view models
  // below are scoped to that activity, so they are shared with other screens in it rather than
  // tied to this destination.
  val activity = context.getActivity() as AppCompatActivity
  val selectMediaViewModel: SelectMediaViewModel = hiltViewModel(activity)
  val cosplayShareViewModel: CosplayShareViewModel = hiltViewModel(activity)
  val uiState by model.uiStateFlow.collectAsStateWithLifecycle()
  val analytics = LocalAnalytics.current

  // Passes the current selection to the shared picker before navigating, so the picker opens with
  // it.
  val currentOnAddPhotoClick: () -> Unit = {
    selectMediaViewModel.updateSelectedPhotos(uiState.currentUserSelections.selectedPhotos)
    if (uiState.currentUserSelections.selectedPhotos == null || model.skipGoodBadPhotoSheet) {
      model.onEvent(EditPersonUiEvent.AddPhotoButtonSingleOrMultipleMode)
    } else {
      model.onEvent(EditPersonUiEvent.AddArrowButtonSingleOrMultipleMode)
    }
    analytics.addPhotoClicked(uiState.editingMode.asInt)
    onAddPhotoClick()
  }

  val currentOnBackClick: () -> Unit = currentOnBackClick@{
    if (model.isSinglePersonalRouteToEdit) {
      onBackClick()
      return@currentOnBackClick
    }
    // In Multiple mode, back returns to Single mode instead of leaving the screen.
    if (uiState.editingMode == EditingMode.Single) {
      onBackClick()
    } else {
      model.onEvent(EditPersonUiEvent.SwitchToSingleMode)
    }
  }

  BackHandler { currentOnBackClick() }

  // Keyed on the shared view model, so this runs once per instance, not on every recomposition.
  // The URL list is cleared only after initialize has run.
  LaunchedEffect(cosplayShareViewModel) {
    model.initialize(cosplayShareViewModel, selectMediaViewModel)
    cosplayShareViewModel.editPhotosFullResUrlList.value.clear()
  }

  run {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(key1 = lifecycleOwner) {
      val observer = LifecycleEventObserver { _, event ->
        when (event) {
          Lifecycle.Event.ON_RESUME -> {
            // Reads the flow directly, so the value is the latest at resume time.
            val state = model.uiStateFlow.value
            // A null isUserPro counts as not pro.
            if (state.isUserPro == true && state.timerRestarted) {
              model.onEvent(EditPersonUiEvent.RestartTimerIfPaywallWasClosed)
            }
          }

          else -> {}
        }
      }
      lifecycleOwner.lifecycle.addObserver(observer)
      // Removing the observer on dispose or owner change stops a stale observer from firing twice.
      onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
  }

  run {
    // Keeps the long-lived collector calling the newest callbacks without restarting it.
    val currentOnFinishClick_ = rememberUpdatedState(onFinishClick)
    val currentOnNavigate_ = rememberUpdatedState(onNavigate)
    val events = model.events
    LaunchedEffect(key1 = events, key2 = context) {
      // collectLatest cancels the previous handler when a new event arrives.
      events.collectLatest { event ->
        when (event) {
          is EditPersonEvent.NavigateToPaywall -> {
            currentOnNavigate_.value.invoke(
              Paywall(
                removeWatermark = event.arguments.removeWatermark,
                cameFromStartScreen = event.arguments.cameFromStartScreen,
                screenOpenAction = event.arguments.screenOpenAction,
              )
            )
          }

          EditPersonEvent.NavigateToHistory -> {
            currentOnFinishClick_.value.invoke()
          }
        }
      }
    }
  }

  EditPersonScreen(
    uiState = uiState,
    onBackClick = currentOnBackClick,
    onGenderSelected = { model.onEvent(EditPersonUiEvent.GenderSelectedSingleOrMultipleMode(it)) },
    onSkinTypeSelected = {
      model.onEvent(EditPersonUiEvent.SkinTypeSelectedSingleOrMultipleMode(it))
    },
    onAddPhotoSelected = currentOnAddPhotoClick,
    onNextClick = {
      model.onEvent(EditPersonUiEvent.NextSingleOrMultipleMode(onAddPhotoClick = onAddPhotoClick))
    },
    onConsentChanged = {
      model.onEvent(EditPersonUiEvent.UpdateConsentForAnomalies(it))
    },
    onPhotoRemoved = { model.onEvent(EditPersonUiEvent.RemoveSelectedPhotoSingleOrMultipleMode) },
    onPersonChanged = {
      model.onEvent(EditPersonUiEvent.UpdateCurrentPerson(it))
    },
    onPaywallClick = onPaywallClick,
    onRetryClick = {
      model.onEvent(EditPersonUiEvent.RetryClickedForCurrentSelection)
    },
    onShareClick = {
      model.onEvent(EditPersonUiEvent.ShareClickedForCurrentSelection(context))
    },
  )
}
