package beauty.makeup.cosmo.app.ui.share

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.CosplayShareViewModel

object ShareRoute : NavGraphRouteProvider {
    /**
     * Each argument is a query parameter, so any of them can be left out. The placeholder names
     * must match the navArgument names and the buildRoute map keys.
     */
    override operator fun invoke() = "share?filteredImagePath={filteredImagePath}&videoPath={videoPath}&sourceModule={sourceModule}&photoSource={photoSource}&correlationId={correlationId}&photoIndex={photoIndex}"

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
                    type = NavType.StringType
                    // Nullable, so an omitted string argument reads as null rather than needing a
                    // default.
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
                    // IntType cannot be nullable, so -1 stands for an absent photo index, and
                    // readers must treat it as "none".
                    type = NavType.IntType
                    defaultValue = -1
                }
            ),
        ) {
            val navController = LocalNavController.current
            ShareRoute(onBack = { navController.popBackStack() })
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ShareRoute(
  model: PhotoRegisterViewModel = hiltViewModel<PhotoRegisterViewModel>(),
  shareViewModel: ShareViewModel = hiltViewModel<ShareViewModel>(),
  onBack: () -> Unit = {},
) {
  val uiState by shareViewModel.uiStateFlow.collectAsStateWithLifecycle()
  val pendingShare = rememberSaveable { mutableStateOf(false) }
  val cosmoNavController = LocalNavController.current
  val events = shareViewModel.events
  val context = LocalContext.current
  val analytics = LocalAnalytics.current
  // Android 13 (API 33) and later need READ_MEDIA_IMAGES. Older versions use
  // WRITE_EXTERNAL_STORAGE.
  val storage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    android.Manifest.permission.READ_MEDIA_IMAGES
  } else {
    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
  }
  // The cast throws unless the context resolves to an AppCompatActivity.
  val viewModelStoreOwner = context.getActivity() as AppCompatActivity
  val scope = rememberCoroutineScope()
  // Shared with the hosting activity, not scoped to this destination
  val cosplayViewModel: CosplayShareViewModel = hiltViewModel(viewModelStoreOwner)
  // The outcome of a permission request reaches the view model only through this callback.
  val writePermissionState = rememberPermissionState(storage) { granted ->
    shareViewModel.onWritePermissionResult(granted, analytics)
  }
  // Saves right away when permission is granted. Otherwise it only requests permission.
  val saveClickListener: () -> Unit = {
    if (writePermissionState.status.isGranted) {
      shareViewModel.saveToAlbum()
    } else {
      writePermissionState.launchPermissionRequest()
    }
  }
  val saveAiVideoClickListener: () -> Unit = {
    if (writePermissionState.status.isGranted) {
      shareViewModel.saveAiVideo()
    } else {
      writePermissionState.launchPermissionRequest()
    }
  }

  // Runs on every resume. Nothing is done on pause.
  LifecycleResumeEffect(Unit) {
    shareViewModel.onResume()
    onPauseOrDispose { }
  }

  // Re-keyed on each new uiState, so the view model sees every distinct state.
  LaunchedEffect(uiState) {
    shareViewModel.onUiStateChanged(uiState)
  }

  // Collection restarts if the events flow or the context changes, and stops when the route leaves
  // composition.
  LaunchedEffect(events, context) {
    events.collect { event ->
      shareViewModel.handleEvent(
        event,
        context,
        cosmoNavController,
        saveClickListener,
        model,
        cosplayViewModel,
      )
    }
  }

  LaunchedEffect(Unit) {
    shareViewModel.trackShareShown()
  }

  // System back and the top bar back both track first, then call onBack.
  BackHandler {
    shareViewModel.trackBack()
    onBack()
  }

  // pendingShare survives recreation. It is cleared before the call, so onShareReturned fires once
  // per pending share.
  LaunchedEffect(Unit) {
    if (pendingShare.value) {
      pendingShare.value = false
      shareViewModel.onShareReturned(cosmoNavController)
    }
  }

  val onHomeClick = shareViewModel::onHomeClick
  val onShareClick = shareViewModel::onShareClick
  val onSlideStatusChanged = shareViewModel::onSlideStatusChanged
  val onTooltipDisplayed = shareViewModel::tooltipDisplayed
  val onEdit = onEditClick(scope, shareViewModel, model)
  val onShareInstagramClick = shareViewModel::onShareInstagramClick
  val onShareTikTokClick = shareViewModel::onShareTikTokClick
  val onShareFacebookClick = shareViewModel::onShareFacebookClick
  val onShareMoreClick = shareViewModel::onShareMoreClick
  val onPhotoPageChanged = shareViewModel::onPhotoPageChanged
  val onToggleBeforeAfter = shareViewModel::onToggleBeforeAfter
  val onAiVideoClick = shareViewModel::onAiVideoClick
  val onAiVideoPlayed = shareViewModel::onAiVideoPlayed
  val onDismissDialog = shareViewModel::onDismissDialog
  val onRateClick = shareViewModel::onRateClick
  val onFeedbackClick = shareViewModel::onFeedbackClick
  val onTabSelected = shareViewModel::onTabSelected

  ShareScaffold(
    uiState,
    {
      shareViewModel.trackBack()
      onBack()
    },
    onHomeClick,
    onShareClick,
    onEdit,
    saveClickListener,
    saveAiVideoClickListener,
    onShareInstagramClick,
    onSlideStatusChanged,
    onTooltipDisplayed,
    onShareTikTokClick,
    onShareFacebookClick,
    onShareMoreClick,
    onPhotoPageChanged,
    onToggleBeforeAfter,
    onAiVideoClick,
    onAiVideoPlayed,
    onRateClick,
    onDismissDialog,
    onFeedbackClick,
    onTabSelected,
    {
      shareViewModel.openCosplay(cosplayViewModel)
    },
  )
}

/**
 * The launch is tied to the composition scope, so prepareEdit is cancelled when this route leaves
 * composition.
 */
@Composable
private fun onEditClick(
  scope: CoroutineScope,
  shareViewModel: ShareViewModel,
  model: PhotoRegisterViewModel,
): () -> Unit = {
  scope.launch {
    shareViewModel.prepareEdit(model)
  }
}
