/*
 * Defines the navigation destination for the photo picker, with four route arguments, and the
 * composable that runs it. PhotosRouteContent gathers state from PhotosViewModel and turns its
 * one-shot events into navigation, an activity start or a toast. Gallery taps and camera shots
 * follow one of two paths, chosen by uiState.fromAiFilters. On the AI filters path, the photo is
 * first registered with PhotoRegisterViewModel and then passed to PhotosViewModel. Camera access
 * goes through a permission request, a pending-capture flag and a settings dialog. The captured
 * image's content URI is saved in state before the camera launches.
 */
package beauty.makeup.cosmo.app.ui.photos

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditRoute
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorActivity
import beauty.makeup.cosmo.app.ui.edit.dialog.GoToSettingsDialog
import beauty.makeup.cosmo.app.ui.edit.photoedit.PhotoEditRoute
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavDestination
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import beauty.makeup.cosmo.app.ui.navigation.routeWithArgs
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.utils.ScreenLogger
import beauty.makeup.cosmo.app.utils.ext.findActivity
import beauty.makeup.cosmo.app.utils.ext.openAppSettings
import beauty.makeup.cosmo.app.utils.ext.showToast
import beauty.makeup.cosmo.app.utils.toPath
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.uxcam.UXCam
import java.io.File
import kotlinx.coroutines.launch
import logging.logError

@OptIn(ExperimentalPermissionsApi::class)
object PhotosRoute : NavDestination {

    override operator fun invoke(): String {
        // The placeholder names must match the keys used in buildRoute and the navArgument names
        // in registerComposable, or the arguments will not resolve.
        return "photos?withFaces={withFaces}&mainCategory={mainCategory}&fromAiFilters={fromAiFilters}&aiFilterId={aiFilterId}"
    }

    fun buildRoute(
        withFaces: Boolean = false,
        mainCategory: Int = 0,
        fromAiFilters: Boolean = false,
        aiFilterId: String? = null
    ): String {
        // The keys mirror the placeholders in invoke(); aiFilterId may be null, which only the
        // nullable navArgument below accepts.
        return routeWithArgs(
            args = mapOf(
                "withFaces" to withFaces,
                "mainCategory" to mainCategory,
                "fromAiFilters" to fromAiFilters,
                "aiFilterId" to aiFilterId,
            )
        )
    }

    override fun NavGraphBuilder.registerComposable() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("withFaces") { type = NavType.BoolType },
                navArgument("mainCategory") { type = NavType.IntType },
                navArgument("fromAiFilters") { type = NavType.BoolType },
                navArgument("aiFilterId") {
                    type = NavType.StringType
                    // Only aiFilterId is declared nullable, so it is the only argument that may be
                    // null.
                    nullable = true
                },
            )
        ) {
            val navController = LocalNavController.current
            // navigateBack pops this destination; PhotosRouteContent calls it only after a granted
            // permission result.
            PhotosRouteContent(
                navigateBack = { navController.popBackStack() }
            )
        }
    }

    @Composable
    fun PhotosRouteContent(
        photoRegisterViewModel: PhotoRegisterViewModel = hiltViewModel(),
        viewModel: PhotosViewModel = hiltViewModel(),
        navigateBack: () -> Unit
    ) {
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED; the
        // callbacks read uiState.fromAiFilters from the value held when they run.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val uiEvents = viewModel.events

        val navController = LocalNavController.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val activity = LocalContext.current.findActivity()
        val context = LocalContext.current

        val scope = rememberCoroutineScope()

        // rememberSaveable keeps the URI across activity recreation while the camera app is in
        // front, because the result callback reads it afterwards.
        var cameraPhotoUri: Uri? by rememberSaveable { mutableStateOf(null) }

        val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

        // These flags are lost on recreation because they use remember, unlike cameraPhotoUri.
        var showGoToSettingsDialog by remember { mutableStateOf(false) }
        var isTakePicturePending by remember { mutableStateOf(false) }
        // Once true, a click without camera permission shows the settings dialog instead of asking
        // again.
        var isAccessRequested by remember { mutableStateOf(false) }

        // TakePicture reports true only when the camera saved an image to the URI it was launched
        // with.
        val takePictureLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { isSuccess ->
            isAccessRequested = true

            // A cancelled or failed capture only marks access as requested; no photo is handed on.
            if (isSuccess) {
                scope.launch {
                    // The AI filters path registers the URI with source "feed" and then reads it;
                    // if cameraPhotoUri is null at this point, nothing is done.
                    if (uiState.fromAiFilters) {
                        scope.launch {
                            cameraPhotoUri?.let { uri ->
                                photoRegisterViewModel.registerPhotoUri(uri, "feed")
                                viewModel.readCameraPhotoUri(cameraPhotoUri)
                            }
                        }
                    } else {
                        // The normal path passes the URI on as it stands, even when it is null.
                        viewModel.onPhotoFromCamera(cameraPhotoUri)
                    }
                }
            }
        }

        // Events are collected for as long as this composable stays in composition, and collection
        // restarts only if the events object changes.
        LaunchedEffect(uiEvents) {
            uiEvents.collect { event ->
                when (event) {
                    is PhotosEvent.NavigateToFaces -> {
                        // launchSingleTop stops a repeated event from stacking a second copy of
                        // the editor destination on top.
                        navController.navigate(
                            route = PhotoEditRoute.buildRoute(
                                uri = event.path.toPath(),
                                mainCategory = viewModel.mainCategory
                            )
                        ) { launchSingleTop = true }
                    }

                    is PhotosEvent.NavigateToEditor -> {
                        // findActivity can return null, and in that case the editor event is
                        // dropped with no message.
                        if (activity != null) {
                            activity.startActivity(
                                BodyEditorActivity.newIntent(
                                    context = activity,
                                    uri = event.path
                                )
                            )
                        }
                    }

                    is PhotosEvent.ShowError -> {
                        event.throwable.logError()
                        context.showToast(event.message)
                    }

                    is PhotosEvent.NavigateToAiFilters -> {
                        navController.navigate(
                            route = AiPhotoEditRoute.buildUrl(args = emptyMap())
                        ) { launchSingleTop = true }
                    }
                }
            }
        }

        LaunchedEffect(Unit) {
            // Keyed on Unit, so the screen is logged once each time this composable enters
            // composition, not on each recomposition.
            ScreenLogger.log("GalleryVC")
        }

        PhotosScreen(
            uiState = uiState,
            onBack = navController::popBackStack,
            onPhotoClick = { photo ->
                if (uiState.fromAiFilters) {
                    // Within one coroutine, the file is registered before the view model is told
                    // about the click.
                    scope.launch {
                        photoRegisterViewModel.registerPhotoFile(
                            photo = File(photo.path),
                            source = ProcessingPhoto.Source.CustomGallery
                        )
                        viewModel.onPhotoClickForAiFilters(photo.path)
                    }
                } else {
                    viewModel.onPhotoClick(photo.path)
                }
            },
            onCameraClick = {
                if (cameraPermissionState.status.isGranted) {
                    // With permission granted, the camera opens at once; the callback stores the
                    // new URI before the launch.
                    captureCameraPhoto(
                        context = context,
                        takePictureLauncher = takePictureLauncher,
                        model = viewModel
                    ) { uri -> cameraPhotoUri = uri }
                } else if (isAccessRequested) {
                    // A further click after access was already requested, with permission still
                    // missing, sends the user to the system settings instead.
                    showGoToSettingsDialog = true
                } else {
                    // Keep the session recorder from ending while the system permission dialog is shown
                    UXCam.allowShortBreakForAnotherApp(6000)
                    // The pending flag lets the permission effect below open the camera as soon as
                    // the grant arrives.
                    isTakePicturePending = true
                    isAccessRequested = true
                    cameraPermissionState.launchPermissionRequest()
                }
            },
            onPermissionResult = { isGranted ->
                if (isGranted) {
                    // Only a grant navigates back, but the UI state is reset in every case.
                    navigateBack()
                }

                viewModel.resetUiState()
            }
        )

        if (showGoToSettingsDialog) {
            GoToSettingsDialog(
                onDismiss = { showGoToSettingsDialog = false },
                onConfirm = {
                    showGoToSettingsDialog = false
                    context.openAppSettings()
                }
            )
        }

        // Takes the pending picture once the camera permission has been granted
        LaunchedEffect(cameraPermissionState.status.isGranted) {
            // The effect re-runs whenever the grant status changes; checking isTakePicturePending
            // keeps a grant made elsewhere from opening the camera.
            if (cameraPermissionState.status.isGranted && isTakePicturePending) {
                captureCameraPhoto(
                    context = context,
                    takePictureLauncher = takePictureLauncher,
                    model = viewModel
                ) { uri -> cameraPhotoUri = uri }

                // Cleared after capture so that later re-runs of this effect do not open the
                // camera again.
                isTakePicturePending = false
            }
        }

        // The observer is added again if lifecycleOwner changes, and removed on dispose so no
        // stale observer stays on the old lifecycle.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    // The list reloads whenever the screen stops, for example while the camera or
                    // the settings app is in front.
                    viewModel.refreshPhotos()
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    /**
     * The image is written to a temporary file in cacheDir: the current milliseconds form the
     * prefix, and createTempFile adds a unique suffix before ".png". Any exception during file
     * creation, URI creation or launch is logged and reported through model.showMessage; the
     * launcher is not started.
     */
    private fun captureCameraPhoto(
        context: Context,
        takePictureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
        model: PhotosViewModel,
        saveUri: (Uri) -> Unit
    ) = runCatching {
        // The authority must match a FileProvider declared in the manifest, and cacheDir must be
        // covered by its paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            context,
            "beauty.makeup.cosmo.app.fileprovider",
            File.createTempFile(
                System.currentTimeMillis().toString(),
                ".png",
                context.cacheDir
            )
        )

        // The URI is stored before the launch because the result callback reads it from state, not
        // from the launcher.
        saveUri.invoke(uri)
        takePictureLauncher.launch(uri)
    }.onFailure { throwable ->
        throwable.logError()
        model.showMessage("Unknown Error")
    }
}
