/*
 * Connects the home screen to its view models and the navigation graph. State flows from
 * HomeViewModel into HomeScreen, and user actions go back to the view model, which answers with
 * HomeEvent values that processHomeEvent turns into navigation. A gallery pick is first registered
 * with PhotoRegisterViewModel and then routed by app module, either to a dedicated flow through
 * the view model or straight to the super editor. Leaving the screen with back takes two presses
 * within two seconds: the first press only arms the exit and shows a toast.
 */
package beauty.makeup.cosmo.app.ui.home

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.BuildConfig
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.ui.cartoon.CartoonRoute
import beauty.makeup.cosmo.app.ui.coloranalysis.ColorAnalysisRoute
import beauty.makeup.cosmo.app.ui.goldenratio.GoldenRatioRoute
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import cosplay.CosplayShareViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes its navigation targets as callbacks from the caller. The view models default to
 * Hilt-provided instances and can be passed in instead.
 */
@Composable
internal fun HomeRoute(
    openCosmoModule: SeModule?,
    newPhotoRequest: RequestForNewPhoto,
    onSettingsClicked: () -> Unit,
    onProBannerClick: () -> Unit,
    onOpenMakeupCam: () -> Unit,
    onOpenSuperEditor: (SeModule?, String?) -> Unit,
    onOpenSectionDetail: (Section) -> Unit,
    onOpenGenerationHistory: () -> Unit,
    photoRegisterViewModel: PhotoRegisterViewModel = hiltViewModel(),
    homeViewModel: HomeViewModel = hiltViewModel()
) {
    val uiState by homeViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val navController: CosmoNavController = LocalNavController.current
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // This scope is bound to the composition, so suspend view model calls started from click
    // callbacks are cancelled once HomeRoute leaves composition.
    val scope = rememberCoroutineScope()
    // Scoped to the activity, so the cosplay flow's steps read the deep link (and AI profile) set here.
    val cosplayShareViewModel: CosplayShareViewModel = hiltViewModel(context.getActivity() as AppCompatActivity)

    // The back handler sets this flag, and the next composition reads it. That composition shows
    // the toast once and clears the flag, so later recompositions don't show it again.
    var toastPending by remember { mutableStateOf(false) }
    var backPressState by remember { mutableStateOf<BackPressState>(BackPressState.Idle) }

    if (toastPending) {
        context.showToastFromResource(R.string.double_tap_to_exit)
        toastPending = false
    }

    // Runs again whenever a different newPhotoRequest arrives. Later, nativePickerOpened calls the
    // same setter with null.
    LaunchedEffect(newPhotoRequest) {
        homeViewModel.setInitialUiState(newPhotoRequest)
    }

    // The first back press only arms the exit; it is disarmed again after a short while.
    LaunchedEffect(backPressState) {
        if (backPressState != BackPressState.Idle) {
            // While this delay runs, the back handler is disabled, so a second press goes to the
            // next handler in the dispatcher. After 2000 ms the state returns to Idle and presses
            // are caught here again.
            delay(2000)
            backPressState = BackPressState.Idle
        }
    }

    val homeEvents = homeViewModel.eventFlow

    BackHandler(enabled = backPressState == BackPressState.Idle) {
        backPressState = BackPressState.Pressed
        toastPending = true
    }

    // Collection lives as long as this effect and starts over if the flow or the context instance
    // changes.
    LaunchedEffect(homeEvents, context) {
        homeEvents.collect { event -> processHomeEvent(event, navController, context, onOpenSuperEditor) }
    }

    // The photo is registered before tracking and routing; the module-less flows go on to the
    // super editor.
    val onSelectGalleryPhoto = { params: SelectFromGalleryParams ->
        photoRegisterViewModel.registerPhoto(params.uri, ProcessingPhoto.Source.NativeAccess)
        homeViewModel.trackSelectGalleryPhoto(params.appModule, params.seModule, params.sectionId)
        val access = params.access ?: "pro"
        when (params.appModule) {
            // Each dedicated flow needs its ids in the params. For example, a color analysis pick
            // without sectionId or colorAnalysisType throws at the !! instead of routing.
            AppModule.COLORANALYSIS ->
                homeViewModel.openColorAnalysisFlow(params.sectionId!!, params.colorAnalysisType!!, access)
            AppModule.CARTOON -> homeViewModel.openCartoonEditorFlow(params.sectionId!!, params.filterId!!)
            AppModule.GOLDEN_RATIO -> homeViewModel.openGoldenRatioFlow(params.sectionId!!, access)
            else -> onOpenSuperEditor(params.seModule, params.sectionId)
        }
    }

    // openCosplayFlow stores only the deep link in the shared view model before the AI profile
    // check runs. onContinueWithAiProfileClick overwrites that entry with the chosen model id and
    // gender, then dismisses the sheet before continuing.
    HomeScreen(
        uiState = uiState,
        module = openCosmoModule,
        onCamClick = onOpenMakeupCam,
        onSettingsClick = onSettingsClicked,
        onTrialCardClick = onProBannerClick,
        onSelectGalleryPhoto = onSelectGalleryPhoto,
        onFeedbackClick = { feedback: String -> homeViewModel.onFeedbackClick(feedback) },
        onSectionClick = onOpenSectionDetail,
        openCosplayFlow = { deeplink ->
            cosplayShareViewModel.setSharedData(SharedData(deeplink, null, null))
            scope.launch { homeViewModel.checkAiProfileAndNavigate(deeplink) }
        },
        onHistoryClick = onOpenGenerationHistory,
        nativePickerOpened = { homeViewModel.setInitialUiState(null) },
        dismissAiProfileSelectionSheet = { homeViewModel.dismissDialog() },
        onContinueWithAiProfileClick = { deeplink, modelId, gender ->
            cosplayShareViewModel.setSharedData(SharedData(deeplink, modelId, gender))
            homeViewModel.dismissDialog()
            homeViewModel.onContinueWithAiProfileClick()
        },
        navigateToGooglePlay = {
            homeViewModel.navigateToGooglePlay()
            uriHandler.openUri("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
        },
        goToHairFiltersClick = { scope.launch { homeViewModel.goToHairFiltersClick() } },
        dismissActiveDialog = { homeViewModel.dismissActiveDialog() },
        dismissRateDialog = { rating -> scope.launch { homeViewModel.dismissRateDialog(rating) } },
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Each home event becomes one navigation call or toast.
 */
private fun processHomeEvent(
    event: HomeEvent,
    navController: CosmoNavController,
    context: Context,
    onOpenSuperEditor: (SeModule?, String?) -> Unit,
) {
    // The when is exhaustive over the sealed HomeEvent, so a new event type won't compile until it
    // gets a branch here. Only the paywall is opened with navigateSingleTop; the other routes use
    // a plain navigate.
    when (event) {
        HomeEvent.FeedbackSentSuccess -> context.showToastFromResource(R.string.settings_feedback_success)
        is HomeEvent.NavigateToPaywall -> navController.navigateSingleTop(
            PaywallRoute.buildRoute(
                source = event.source,
                type = event.type,
                appModule = event.appModule,
                colorAnalysisType = event.colorAnalysisType,
            )
        )
        // The cosplay route carries no arguments, because its deep link is already in the
        // activity-scoped CosplayShareViewModel.
        HomeEvent.NavigateToCosplayFlow -> navController.navigate("edit-screen")
        is HomeEvent.ContinueToSuperEditor -> onOpenSuperEditor(event.seModule, event.sectionId)
        is HomeEvent.NavigateToColorAnalysisFlow -> navController.navigate(
            ColorAnalysisRoute.createRoute(event.sectionId, event.colorAnalysisType, event.access)
        )
        is HomeEvent.NavigateToCartoonFlow -> navController.navigate(
            buildUrl(CartoonRoute, mapOf("appModule" to AppModule.CARTOON.id, "filterId" to event.filterId))
        )
        is HomeEvent.NavigateToGoldenRatioFlow -> navController.navigate(
            buildUrl(GoldenRatioRoute, mapOf("sectionId" to event.sectionId, "access" to event.access))
        )
    }
}
