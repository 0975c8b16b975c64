package beauty.makeup.cosmo.app.ui.home

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.showToast
import kotlinx.coroutines.delay
import shared.CosplayShareViewModel

@Composable
fun HomeRoute(
    module: SeModule,
    queuedEvent: RequestForNewPhoto,
    onBack: () -> Unit,
    onCameraClick: () -> Unit,
    onProfileClick: (String?) -> Unit,
    onGalleryPhotoSelected: (Uri, String) -> Unit,
    onSectionClick: (String) -> Unit,
    onStartPaywall: () -> Unit,
    photoRegisterViewModel: PhotoRegisterViewModel = hiltViewModel(),
    homeViewModel: HomeViewModel = hiltViewModel()
) {
    val uiState by homeViewModel.uiState.collectAsStateWithLifecycle()
    val navController: CosmoNavController = LocalNavController.current
    val context = LocalContext.current
    val activity = context.getActivity() as AppCompatActivity
    val analyticsObj: Analytics = LocalAnalytics.current
    // Scoped to the activity so that it is shared with other screens.
    val activityViewModel: CosplayShareViewModel = hiltViewModel(activity)
    // Lets the long-lived paywall collector below call the latest callback without restarting.
    val currentOnStartPaywall by rememberUpdatedState(onStartPaywall)
    val uriHandler = LocalUriHandler.current

    var toastPending by remember { mutableStateOf(false) }
    var backPressState by remember { mutableStateOf<BackPressState>(BackPressState.Idle) }
    // Saveable so the flag survives activity recreation while the user is away in the store.
    var navigatedToGooglePlay by rememberSaveable { mutableStateOf(false) }

    // The flag is cleared right after showing, so each armed back press shows the toast only once.
    if (toastPending) {
        context.showToast(R.string.double_tap_to_exit)
        toastPending = false
    }

    // Runs on every resume; the flag is cleared first so the result check happens once per store
    // visit.
    LifecycleResumeEffect(Unit) {
        if (navigatedToGooglePlay) {
            navigatedToGooglePlay = false
            homeViewModel.checkResult()
        }
        onPauseOrDispose { }
    }
    LaunchedEffect(queuedEvent) {
        homeViewModel.setInitialUiState(queuedEvent)
    }

    // The first back press only arms the exit; it is disarmed again after a short while.
    LaunchedEffect(backPressState) {
        if (backPressState != BackPressState.Idle) {
            // Exit window of 2000 ms, after which a back press only re-arms.
            delay(2000)
            backPressState = BackPressState.Idle
        }
    }

    val homeEvents = homeViewModel.eventFlow

    // While armed, this handler is disabled, so a second back press within the window goes to the
    // next handler instead.
    BackHandler(enabled = backPressState == BackPressState.Idle) {
        backPressState = BackPressState.Pressed
        toastPending = true
    }

    // Restarts collection only if the flow or context changes.
    LaunchedEffect(homeEvents, context) {
        homeEvents.collect { event -> processHomeEvent(event, navController, context) }
    }

    LaunchedEffect(activityViewModel) {
        activityViewModel.paywallRequests.collect { currentOnStartPaywall() }
    }

    val onSelectGalleryPhoto = { uri: Uri, sectionId: String ->
        photoRegisterViewModel.registerPhoto(uri)
        homeViewModel.onPhotoSelected()
        onGalleryPhotoSelected(uri, sectionId)
    }

    // User status is refreshed on every resume, not just the first composition.
    LifecycleResumeEffect(Unit) {
        homeViewModel.refreshUserStatus()
        onPauseOrDispose { }
    }

    val currentOnSectionClick = { sectionId: String ->
        analyticsObj.logSectionClick(sectionId)
        onSectionClick(sectionId)
    }
    // The flag is set before openUri so that the resume after returning triggers checkResult.
    val navigateToGooglePlay = {
        homeViewModel.dismissDialog()
        navigatedToGooglePlay = true
        uriHandler.openUri(homeViewModel.googlePlayUrl)
    }

    HomeScreen(
        uiState = uiState,
        module = module,
        onProfileClick = { onProfileClick(null) },
        onBack = onBack,
        onCameraClick = onCameraClick,
        onGalleryPhotoSelected = onSelectGalleryPhoto,
        onNoCountDialogDismiss = { homeViewModel.dismissDialog() },
        onCosmeticClick = currentOnSectionClick,
        onColorAnalysisClick = { sectionId: String ->
            activityViewModel.reset()
            homeViewModel.onColorAnalysisClick(sectionId)
        },
        onStartPaywall = onStartPaywall,
        onShowNoCountDialog = { homeViewModel.showDialog() },
        onHiddenDialogDismiss = { homeViewModel.dismissDialog() },
        onGoldenRatioClick = { sectionId: String ->
            activityViewModel.reset()
            homeViewModel.onGoldenRatioClick(sectionId)
        },
        onUpgradeClick = navigateToGooglePlay,
        onLifeStyleClick = { homeViewModel.dismissDialog() },
        onCreateProfileClick = { homeViewModel.dismissDialog() },
        onSendFeedback = { feedback: String -> homeViewModel.sendFeedback(feedback) },
        modifier = Modifier.fillMaxWidth()
    )
}
