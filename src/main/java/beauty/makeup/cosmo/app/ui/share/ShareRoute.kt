/*
 * Registers the share screen as a navigation destination and renders it, turning ShareViewModel
 * state and one-shot events into UI, navigation, permission prompts and toasts. Route arguments
 * are all query parameters: five nullable strings and an int index that defaults to -1. The screen
 * reads uiState from the view model and passes it to ShareScaffold, whose callbacks call back into
 * the view model, mostly in coroutines launched from the composition's scope. Save buttons share
 * one storage-permission request, and the pendingAiVideoSave flag tells the permission result
 * which item to save. The cosplay view model is activity-scoped, so data set here outlives this
 * destination.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import beauty.makeup.cosmo.app.utils.PackageIdentity
import android.os.Build
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController.Companion.popToNewHome
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorRoute
import beauty.makeup.cosmo.app.utils.ext.getActivity
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import cosplay.CosplayShareViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import java.io.File
import kotlinx.coroutines.launch

object ShareRoute : NavGraphRouteProvider {
    /**
     * Every argument is a query parameter, so any of them may be left out of a concrete route and
     * then takes its declared default.
     */
    override operator fun invoke() = "share?filteredImagePath={filteredImagePath}&videoPath={videoPath}&sourceModule={sourceModule}&photoSource={photoSource}&correlationId={correlationId}&photoIndex={photoIndex}"

    /**
     * The map keys must match the placeholder names in invoke() exactly, or buildUrl cannot fill
     * that placeholder.
     */
    fun buildRoute(
        filteredImagePath: String? = null,
        videoPath: String? = null,
        sourceModule: String? = null,
        photoSource: String? = null,
        correlationId: String? = null,
        photoIndex: Int? = null
    ): String = buildUrl(this, args = mapOf(
        "filteredImagePath" to filteredImagePath,
        "videoPath" to videoPath,
        "sourceModule" to sourceModule,
        "photoSource" to photoSource,
        "correlationId" to correlationId,
        "photoIndex" to photoIndex
    ))

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("filteredImagePath") {
                    // Nullable string arguments come back as null when the route omits them.
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("videoPath") {
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("sourceModule") {
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("photoSource") {
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("correlationId") {
                    type = NavType.StringType
                    nullable = true
                },
                navArgument("photoIndex") {
                    // IntType cannot be nullable, so a route without photoIndex yields -1 instead
                    // of null.
                    type = NavType.IntType
                    defaultValue = -1
                }
            ),
        ) {
            // Back from this destination only pops the back stack, while hiltViewModel defaults in
            // ShareRoute scope both view models to this back stack entry.
            val navController = LocalNavController.current
            ShareRoute(onBack = { navController.popBackStack() })
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ShareRoute(
  model: PhotoRegisterViewModel = hiltViewModel<PhotoRegisterViewModel>(),
  shareViewModel: ShareViewModel = hiltViewModel<ShareViewModel>(),
  onBack: () -> Unit = {},
) {
  // Collection pauses while the lifecycle is below STARTED and resumes with the latest state.
  val uiState by shareViewModel.uiStateFlow.collectAsStateWithLifecycle()
  val cosmoNavController = LocalNavController.current
  val context = LocalContext.current
  // The permission depends on the running API level: on SDK 34 it is READ_MEDIA_IMAGES, on SDK 29
  // it is WRITE_EXTERNAL_STORAGE.
  val storage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    android.Manifest.permission.READ_MEDIA_IMAGES
  } else {
    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
  }
  // Jobs launched here are cancelled when this composable leaves composition.
  val scope = rememberCoroutineScope()
  // Shared with the hosting activity, so the cosplay flow's steps read the deep link set here.
  val cosplayViewModel: CosplayShareViewModel = hiltViewModel(context.getActivity() as AppCompatActivity)
  // True when the pending permission request came from the AI video save.
  val pendingAiVideoSave = remember { mutableStateOf(false) }
  // A granted request saves the item (photo or AI video) that asked for it.
  val writePermissionState = rememberPermissionState(storage) { granted ->
    if (granted) {
      // uiState is read when the result arrives, so a video path that is null by then means
      // nothing is saved.
      if (pendingAiVideoSave.value) {
        uiState.aiVideoInfo?.aiVideoPath?.let(shareViewModel::onAiVideoSaveClick)
      } else {
        shareViewModel.onSaveClick()
      }
    }
    // The flag is cleared after every result, granted or denied, so a later photo-save request
    // cannot be routed to the video save.
    pendingAiVideoSave.value = false
  }
  val saveClickListener: () -> Unit = {
    if (writePermissionState.status.isGranted) {
      shareViewModel.onSaveClick()
    } else {
      // The flag is cleared before asking so that a stale true from an earlier video request does
      // not turn this grant into a video save.
      pendingAiVideoSave.value = false
      writePermissionState.launchPermissionRequest()
    }
  }
  val saveAiVideoClickListener: () -> Unit = {
    if (writePermissionState.status.isGranted) {
      uiState.aiVideoInfo?.aiVideoPath?.let(shareViewModel::onAiVideoSaveClick)
    } else {
      // Set before launching so that the result callback above picks the AI video branch.
      pendingAiVideoSave.value = true
      writePermissionState.launchPermissionRequest()
    }
  }

  // The shared photo becomes the photo being edited, then the super editor opens on the module
  // asked for (none opens the editor's start).
  val openEditor: (String?) -> Unit = { seModule ->
    scope.launch {
      // Without a current image path the coroutine ends: nothing is registered and no navigation
      // happens.
      val path = shareViewModel.getCurrentImagePath() ?: return@launch
      // The stored photoSource id is matched against each enum entry's id. A null or unknown id
      // falls back to CustomGallery.
      val source = ProcessingPhoto.Source.entries.firstOrNull { it.id == shareViewModel.photoSource }
        ?: ProcessingPhoto.Source.CustomGallery
      // Registration runs before navigate in the same coroutine, so it is issued before the editor
      // destination is pushed.
      model.registerPhoto(Uri.fromFile(File(path)), source)
      cosmoNavController.navigate(
        SuperEditorRoute.buildRoute(seModule = seModule, sectionId = null, source = shareViewModel.sourceModule)
      )
    }
  }

  // Collection stops when the route leaves composition; events sent meanwhile are dropped.
  LaunchedEffect(Unit) {
    // collect never returns on its own. It ends only when the effect is cancelled.
    shareViewModel.event.collect { action ->
      when (action) {
        is ShareAction.OpenModule -> openEditor(action.module.module)
        is ShareAction.ApplyEffect -> {
          // Model id and gender stay null here. The AI profile sheet's continue callback
          // overwrites this SharedData with both filled in.
          cosplayViewModel.setSharedData(SharedData(action.effect.deeplink, null, null))
          // Launched: the check emits its navigation into the flow this collector reads.
          scope.launch { shareViewModel.checkAiProfileAndNavigate(action.effect.deeplink) }
        }
        is ShareAction.SourceSelected -> cosmoNavController.navigate(
          PaywallRoute.buildRoute(source = action.source, appModule = shareViewModel.sourceModule)
        )
        // Leaves the share screen by popping to the home destination rather than pushing a new
        // one.
        ShareAction.NavigateToHome -> cosmoNavController.popToNewHome()
        // Same permission request as the photo save button, with the flag cleared so that a grant
        // saves the photo.
        ShareAction.RequestWritePermission -> {
          pendingAiVideoSave.value = false
          writePermissionState.launchPermissionRequest()
        }
        // A null module opens the super editor at its start, through the same
        // register-then-navigate path as OpenModule.
        ShareAction.ContinueToEdit -> openEditor(null)
        is ShareAction.Idle -> {}
        // Both toast branches show a string resource through the context extension and do not
        // navigate.
        ShareAction.FeedbackSentSuccess -> context.showToastFromResource(R.string.settings_feedback_success)
        is ShareAction.ExternalAppShare -> context.showToastFromResource(R.string.unknown_error)
        // Navigates by a literal route string instead of a route builder.
        ShareAction.NavigateToCosplayFlow -> cosmoNavController.navigate("edit-screen")
      }
    }
  }

  // System back runs the same onBack as the on-screen back button, which here pops the back stack.
  BackHandler {
    onBack()
  }

  // Suspending view model calls are wrapped in scope.launch, and non-suspending ones are passed as
  // references. A null share target becomes the no-op package identity. Continuing with an AI
  // profile stores its data first, then hides the sheet, then launches the continue call.
  ShareScaffold(
    uiState = uiState,
    onBackClick = onBack,
    onHomeClick = { scope.launch { shareViewModel.onHomeClick() } },
    onProClick = { scope.launch { shareViewModel.onProClick() } },
    onEditClick = { scope.launch { shareViewModel.onEditClick() } },
    onSaveClick = saveClickListener,
    onAiVideoSaveClick = saveAiVideoClickListener,
    onSaveIn4kClick = { scope.launch { OnSaveIn4kClick(shareViewModel)() } },
    onShareClick = { app ->
      scope.launch { OnShareClick(shareViewModel, app ?: PackageIdentity.NoOpPackageIdentity.instance)() }
    },
    onAiVideoShareClick = { uiState.aiVideoInfo?.aiVideoPath?.let(shareViewModel::onAiVideoShareClick) },
    displayTooltip = { scope.launch { shareViewModel.displayTooltip(it) } },
    tooltipDisplayed = shareViewModel::tooltipDisplayed,
    dismissRateDialog = shareViewModel::dismissRateDialog,
    onFeedbackClick = { scope.launch { shareViewModel.onFeedbackClick(it) } },
    onCosmoModuleClick = { scope.launch { shareViewModel.onCosmoModuleClick(it) } },
    onCosplayEffectClick = { effect -> effect?.let { scope.launch { shareViewModel.onCosplayEffectClick(it) } } },
    onBottomSheetStateChange = shareViewModel::onBottomSheetStateChange,
    onEnhancingCancel = shareViewModel::onEnhancingCancel,
    dismissActiveToast = shareViewModel::dismissActiveToast,
    onPageChange = shareViewModel::onPageChange,
    dismissAiProfileSelectionSheet = shareViewModel::dismissAiProfileSelectionSheet,
    onContinueWithAiProfileClick = { deeplink, modelId, gender ->
      cosplayViewModel.setSharedData(SharedData(deeplink, modelId, gender))
      shareViewModel.dismissAiProfileSelectionSheet()
      scope.launch { shareViewModel.onContinueWithAiProfileClick() }
    },
  )
}
