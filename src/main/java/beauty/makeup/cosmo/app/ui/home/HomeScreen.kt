/*
 * Renders the home feed inside a Scaffold with a top bar, and owns the local state behind the
 * gallery picker, the camera permission flow and the home dialogs. Item taps, module taps, the
 * `module` parameter and `uiState.requestForNewPhoto` all write the current selection and then
 * open the system photo picker. When a photo comes back, the picker callback packs that selection
 * into `SelectFromGalleryParams` for `onSelectGalleryPhoto`. Camera taps go straight through, ask
 * for permissions or offer the settings screen, depending on permission state. `logHomeSelected`
 * sends a `homeSelected` event with an extra `isDetailItem` flag.
 */
package beauty.makeup.cosmo.app.ui.home

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.core.logError
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.HomeSection
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.aiprofile.AiProfileSelectionBottomSheet
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog
import beauty.makeup.cosmo.app.ui.edit.dialog.GoToSettingsDialog
import beauty.makeup.cosmo.app.ui.rate.FreeUsingDialog
import beauty.makeup.cosmo.app.ui.rate.HomeRewardedRatingDialog
import beauty.makeup.cosmo.app.ui.settings.feedback.FeedbackBottomSheet
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(
    uiState: HomeUiState,
    module: SeModule?,
    onCamClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onTrialCardClick: () -> Unit,
    onSelectGalleryPhoto: (SelectFromGalleryParams) -> Unit,
    onFeedbackClick: (using: String) -> Unit,
    onSectionClick: (Section) -> Unit,
    openCosplayFlow : (Deeplink) -> Unit,
    onHistoryClick: () -> Unit,
    nativePickerOpened: () -> Unit,
    dismissAiProfileSelectionSheet: () -> Unit,
    onContinueWithAiProfileClick: (deeplink: Deeplink, item: String?, section: String?) -> Unit,
    navigateToGooglePlay: () -> Unit,
    goToHairFiltersClick: () -> Unit,
    dismissActiveDialog: () -> Unit,
    dismissRateDialog: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val analytics = LocalAnalytics.current
    // Used only to show the toast when the picker cannot be launched.
    val activity = LocalContext.current.getActivity()

    var showAlreadyCreatingDialog by remember { mutableStateOf(false) }
    // The selection states are held as `State` objects, not just delegated vars, so that
    // `ItemSelectionHandler` can write them directly. The picker callback reads whatever they hold
    // when the result arrives.
    val selectedSectionIdState = remember { mutableStateOf<String?>(null) }
    var selectedSectionId by selectedSectionIdState
    val selectedFilterIdState = remember { mutableStateOf<String?>(null) }
    var selectedFilterId by selectedFilterIdState
    val selectedAppModuleState = remember { mutableStateOf<AppModule?>(null) }
    var selectedAppModule by selectedAppModuleState
    val selectedSeModuleState = remember { mutableStateOf<SeModule?>(null) }
    var selectedSeModule by selectedSeModuleState
    // These two use `rememberSaveable`, so they survive activity recreation while the picker is
    // open. The other selections use `remember` and are lost if the activity is recreated.
    val selectedColorAnalysisTypeState = rememberSaveable { mutableStateOf<String?>(null) }
    var selectedColorAnalysisType by selectedColorAnalysisTypeState
    val selectedItemAccessState = rememberSaveable { mutableStateOf<String?>(null) }
    var selectedItemAccess by selectedItemAccessState

    // `rememberUpdatedState` lets the effects below call the newest callbacks without restarting
    // when the caller passes new lambdas.
    val currentOnCamClick by rememberUpdatedState(onCamClick)
    val currentNativePickerOpened by rememberUpdatedState(nativePickerOpened)

    // Time of the last accepted picker launch, used to debounce `onImagePick`.
    var lastClickTime by remember { mutableLongStateOf(0L) }

    // A null uri means the user closed the picker; nothing is reported and the selection is left
    // as it was. A missing app module falls back to `SUPER_EDITOR`.
    val pickMedia = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            onSelectGalleryPhoto(
                SelectFromGalleryParams(
                    uri,
                    selectedAppModule ?: AppModule.SUPER_EDITOR,
                    selectedSeModule,
                    selectedSectionId,
                    selectedColorAnalysisType,
                    selectedFilterId,
                    selectedItemAccess,
                )
            )
            // Only the SeModule is cleared after a pick. Section, filter and the other selections
            // stay until a later tap overwrites them.
            selectedSeModule = null
        }
    }

    // Ignores repeated clicks within one second; shows an error when no gallery app can be launched.
    val onImagePick: () -> Unit = {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= 1000L) {
            lastClickTime = currentTimeMillis
            // `TimeoutCancellationException` is a subclass of `CancellationException`, so it must
            // be caught first to be logged and turned into a failure. Any other cancellation is
            // rethrown.
            val result: Result<Unit> = try {
                pickMedia.launch(PickVisualMediaRequest())
                Result.success(Unit)
            } catch (e: TimeoutCancellationException) {
                logError(e)
                Result.failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logError(e)
                Result.failure(e)
            }
            result.onFailure {
                activity.showToastFromResource(R.string.album_app_not_found_error)
            }
        }
    }

    // This list is rebuilt on every recomposition.
    val cameraPermissions = mutableListOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
    var isPermissionRequested by remember { mutableStateOf(false) }
    var isTakePicturePending by remember { mutableStateOf(false) }

    // Logs one analytics event per permission answer. It then marks that the system request has
    // been made, so a later denied tap opens the settings dialog instead of asking again.
    val cameraPermissionState = rememberMultiplePermissionsState(cameraPermissions) { result ->
        for (entry in result.entries) {
            val key = entry.key
            if (key == "android.permission.CAMERA") {
                analytics.logEvent("makeupCamCameraAccess", "response" to if (entry.value) "yes" else "no")
            } else if (key == "android.permission.RECORD_AUDIO") {
                analytics.logEvent("makeupCamMicrophoneAccess", "response" to if (entry.value) "yes" else "no")
            }
        }
        isPermissionRequested = true
    }

    var showGoToSettingsDialog by remember { mutableStateOf(false) }
    var showFeedbackModalSheet by remember { mutableStateOf(false) }

    // With all permissions granted, the camera opens at once. If the system request has not yet
    // been made, it is made now. Otherwise the settings dialog is shown. In both of the last two
    // cases, `isTakePicturePending` remembers the tap so the camera can open once access is
    // granted.
    val onMakeupCamClick: () -> Unit = {
        if (cameraPermissionState.allPermissionsGranted) {
            currentOnCamClick()
        } else if (!isPermissionRequested) {
            isTakePicturePending = true
            cameraPermissionState.launchMultiplePermissionRequest()
        } else {
            isTakePicturePending = true
            showGoToSettingsDialog = true
        }
    }

    // Sections are re-read only when `homeContent` changes. Null content gives null here and an
    // empty list at the call below.
    val homeSections by remember(uiState.homeContent) {
        mutableStateOf(uiState.homeContent?.sections)
    }

    // A new `ItemSelectionHandler` is built for each tap, bound to the tapped item and to the
    // shared selection states.
    val onItemClick: (Item, String) -> Unit = { item, sectionId ->
        handleItemClick(
            false,
            item,
            sectionId,
            uiState.tryNowIsEnabled,
            analytics,
            onImagePick,
            { deeplink -> openCosplayFlow(deeplink) },
            { showAlreadyCreatingDialog = true },
            ItemSelectionHandler(
                item,
                sectionId,
                selectedAppModuleState,
                selectedSectionIdState,
                selectedColorAnalysisTypeState,
                selectedItemAccessState,
                selectedFilterIdState,
                selectedSeModuleState,
            ),
        )
    }

    // Keyed on `module`, so passing the same module again does not reopen the picker. A non-null
    // module selects the edit-module section and opens the picker.
    LaunchedEffect(module) {
        if (module != null) {
            selectedSeModule = module
            selectedSectionId = HomeSection.EDIT_MODULE.id
            onImagePick()
        }
    }

    // Keyed on the request object. A request with an SeModule takes precedence and sets only the
    // SeModule. An app-module request also sets the analysis type, access and the look-lab
    // section. Both branches report that the native picker was opened.
    LaunchedEffect(uiState.requestForNewPhoto) {
        val request = uiState.requestForNewPhoto
        if (request?.seModule != null) {
            selectedSeModule = request.seModule
            onImagePick()
            currentNativePickerOpened()
        } else if (request?.appModule != null) {
            selectedAppModule = request.appModule
            selectedColorAnalysisType = request.analysisType
            selectedItemAccess = request.analysisAccess
            selectedSectionId = HomeSection.LOOK_LAB.id
            onImagePick()
            currentNativePickerOpened()
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            HomeTopAppBar(
                onCamClick = { onMakeupCamClick() },
                onHistoryClick = { onHistoryClick() },
                onSettingsClick = { onSettingsClick() },
            )
        },
        containerColor = LocalCosmoColorScheme.current.background,
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = paddingValues.calculateTopPadding()),
        ) {
            homeContent(
                sections = homeSections.orEmpty(),
                uiState = uiState,
                analytics = analytics,
                onSectionClick = onSectionClick,
                onItemClick = onItemClick,
                onTrialCardClick = onTrialCardClick,
                onFeedbackCardClick = { showFeedbackModalSheet = true },
                onModuleClick = { appModule, seModule, sectionId ->
                    selectedAppModule = appModule
                    selectedSeModule = seModule
                    selectedSectionId = sectionId
                    onImagePick()
                },
            )
        }

        // Both actions reset `isPermissionRequested`, so the next camera tap starts a fresh system
        // request. `isTakePicturePending` is left set.
        if (showGoToSettingsDialog) {
            GoToSettingsDialog(
                onDismissRequest = {
                    isPermissionRequested = false
                    showGoToSettingsDialog = false
                },
                onActionClick = {
                    isPermissionRequested = false
                    showGoToSettingsDialog = false
                    context.startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.packageName, null),
                        )
                    )
                },
            )
        }

        // Restarts whenever the granted state flips. If access is granted while a camera tap is
        // pending, for example after the system prompt or after returning from settings, the
        // pending tap completes once.
        LaunchedEffect(cameraPermissionState.allPermissionsGranted) {
            if (cameraPermissionState.allPermissionsGranted && isTakePicturePending) {
                isTakePicturePending = false
                currentOnCamClick()
            }
        }

        if (showFeedbackModalSheet) {
            FeedbackBottomSheet(
                onDismiss = { showFeedbackModalSheet = false },
                onFeedbackClick = { using ->
                    showFeedbackModalSheet = false
                    onFeedbackClick(using)
                }
            )
            // Keyed on `Unit` inside the `if`, so the event is logged once each time the sheet
            // enters composition, not on every recomposition.
            LaunchedEffect(Unit) {
                analytics.logEvent("feedbackShown")
            }
        }

        if (showAlreadyCreatingDialog) {
            CosmoDialog(
                title = R.string.aicreatin_already_generating_title,
                message = R.string.aicreatin_already_generating_message,
                positiveButtonText = R.string.ai_filters_ok_got_it,
                onDismissRequest = { showAlreadyCreatingDialog = false },
                onPositiveClick = { showAlreadyCreatingDialog = false },
            )
        }
    }

    // AI Profile Selection Bottom Sheet
    uiState.aiProfileBottomSheetInfo?.let { info ->
        AiProfileSelectionBottomSheet(
            aiProfileBottomSheetInfo = info,
            dismissActiveDialog = dismissAiProfileSelectionSheet,
            onContinueClick = onContinueWithAiProfileClick,
        )
    }

    // Reward / Rating Dialogs
    when (uiState.activeDialog) {
        // The hair-filters action notifies the caller, preselects `SeModule.HAIR` and opens the
        // picker. The dialog is not dismissed here.
        HomeRewardState.FreeUsingState.INSTANCE -> {
            beauty.makeup.cosmo.app.ui.rate.FreeUsingDialog(
                onDismissRequest = dismissActiveDialog,
                goToHairFilters = {
                    goToHairFiltersClick()
                    selectedSeModule = SeModule.HAIR
                    onImagePick()
                }
            )
        }

        // Going to the store reports a rating of 5 before navigating. A plain dismiss reports -1,
        // and a star tap reports the chosen rating.
        HomeRewardState.RewardedRatingState.INSTANCE -> {
            HomeRewardedRatingDialog(
                navigateToGooglePlay = {
                    dismissRateDialog(5)
                    navigateToGooglePlay()
                },
                onDismissRequest = { dismissRateDialog(-1) },
                onRateClick = { rating -> dismissRateDialog(rating) }
            )
        }

        else -> {}
    }
}

/**
 * `toMutableList` makes a copy, so the caller's list is not changed when `isDetailItem = false` is
 * appended.
 */
fun logHomeSelected(analytics: Analytics, list: List<Pair<String, Any>>) {
    val list = list.toMutableList()
    list.add("isDetailItem" to false)
    analytics.logEventParams("homeSelected", list)
}
