package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import beauty.makeup.cosmo.app.utils.ext.getActivity
import cosplay.CosplayShareViewModel
import kotlinx.coroutines.launch

@Composable
fun EditPersonRoute(
  onBackClick: () -> Unit,
  onNavigateToSelection: () -> Unit,
  onNavigateToPaywall: () -> Unit,
  onNavigateToHistory: () -> Unit,
  onNavigateToAiCreationPaywall: (AiCreationPaywallArguments) -> Unit,
  model: EditPersonViewModel = hiltViewModel(),
) {
  val context = LocalContext.current
  // Throws ClassCastException unless the context resolves to an AppCompatActivity. The shared view
  // model is scoped to that activity, so it carries the deep link and the picked photos between
  // the steps.
  val activity = context.getActivity() as AppCompatActivity
  val cosplayShareViewModel: CosplayShareViewModel = hiltViewModel(activity)
  val uiState by model.uiStateFlow.collectAsStateWithLifecycle()

  // Keyed on the shared view model, so this runs once per instance, not on every recomposition.
  LaunchedEffect(cosplayShareViewModel) {
    model.setSharedData(cosplayShareViewModel.sharedData.value)
  }

  // Photos picked on the selection screen come back through the shared view model; they are taken
  // once and cleared there.
  LaunchedEffect(cosplayShareViewModel) {
    cosplayShareViewModel.selectedPhotos.collect { photos ->
      if (photos.photos.isNotEmpty()) {
        cosplayShareViewModel.selectedPhotos.value = SelectedPhotos(emptyList())
        model.setPhotos(photos)
      }
    }
  }

  // Keeps the long-lived collector calling the newest callbacks without restarting it.
  val currentOnNavigateToHistory by rememberUpdatedState(onNavigateToHistory)
  val currentOnNavigateToAiCreationPaywall by rememberUpdatedState(onNavigateToAiCreationPaywall)
  LaunchedEffect(model) {
    model.events.collect { event ->
      when (event) {
        is EditPersonEvent.NavigateToPaywall -> currentOnNavigateToAiCreationPaywall(event.arguments)
        EditPersonEvent.NavigateToHistory -> currentOnNavigateToHistory()
      }
    }
  }

  EditPersonScreen(
    uiState = uiState,
    onBackClick = onBackClick,
    onGenderSelect = { model.updateSelectedItem(genderSelectUpdate(it)) },
    onSkinTypeSelect = { skinType -> skinType?.let { model.updateSelectedItem(skinTypeSelectUpdate(it)) } },
    onAddPhotoClick = {
      // The good/bad photos sheet comes first unless the state says to skip it.
      if (uiState.skipGoodBadPhotoSheet) {
        onNavigateToSelection()
      } else {
        model.setActiveDialog(UploadState.GoodBadPhotosState.INSTANCE)
        model.startInactivityTimerForConsentSwitch()
      }
    },
    onAddPhotosFromBottomSheet = {
      model.resetState()
      onNavigateToSelection()
    },
    onConsentGivenSwitchOn = { model.setConsentGiven() },
    onActionButton = {
      val sharedData = cosplayShareViewModel.sharedData.value
      model.viewModelScope.launch { model.onActionButton(sharedData?.modelId, sharedData?.gender) }
    },
    dismissActiveDialog = { model.resetState() },
    onUpgradeClick = onNavigateToPaywall,
    onShakeHandle = { model.onShakeHandled() },
    onGoToDateSettings = {
      context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    },
  )
}
