package beauty.makeup.cosmo.app.ui.home.sectiondetail

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.Screen
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity
import cosplay.CosplayShareViewModel

@Composable
fun SectionDetailRoute(
    onBack: () -> Unit,
    onOpenCosplay: () -> Unit,
    onGalleryPhotoSelected: (photoUri: Uri, source: Source) -> Unit,
    modifier: Modifier = Modifier,
    model: SectionDetailViewModel = hiltViewModel(),
    photoModel: PhotoRegisterViewModel = hiltViewModel(),
) {
    // states
    val uiState by model.state.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // The cast throws if the host is not an AppCompatActivity. The activity is the ViewModel owner
    // here, so the cosplay view model is shared beyond this screen.
    val activity = context.getActivity() as AppCompatActivity
    val navController = LocalNavController.current
    val cosplayViewModel: CosplayShareViewModel = hiltViewModel(activity)

    // events
    val events = model.events
    // Keyed on events and context, so collection restarts if either changes and stops when this
    // leaves composition.
    LaunchedEffect(events, context) {
        events.collect {
            when (it) {
                is SectionDetailNavEvent.NavigateToCartoonFlow -> {
                    // Navigation resolves this only if a destination's deep link pattern matches
                    // this scheme, path and query keys.
                    val url = "cosmo://${Screen.HAIR_STYLE_FLOW}/?" +
                            "sectionsId=${it.sectionId}&" +
                            "filterId=${it.filterId}"
                    navController.navigate(Uri.parse(url)) {
                        // Fade is used for forward and back transitions alike.
                        anim {
                            enter = android.R.anim.fade_in
                            exit = android.R.anim.fade_out
                            popEnter = android.R.anim.fade_in
                            popExit = android.R.anim.fade_out
                        }
                    }
                }

                is SectionDetailNavEvent.NavigateToColorAnalysisFlow -> {
                    val url = "cosmo://${Screen.FACE_MAKEUP_FLOW}/?" +
                            "sectionsId=${it.sectionId}&" +
                            "colorAnalysisType=${it.colorAnalysisType}&" +
                            "access=${it.access}"
                    navController.navigate(Uri.parse(url)) {
                        anim {
                            enter = android.R.anim.fade_in
                            exit = android.R.anim.fade_out
                            popEnter = android.R.anim.fade_in
                            popExit = android.R.anim.fade_out
                        }
                    }
                }

                is SectionDetailNavEvent.ContinueToSuperEditor -> {
                    val route = Screen.SUPER_EDITOR
                    navController.navigate(route) {
                        anim {
                            enter = android.R.anim.fade_in
                            exit = android.R.anim.fade_out
                            popEnter = android.R.anim.fade_in
                            popExit = android.R.anim.fade_out
                        }
                    }
                }

                is SectionDetailNavEvent.NavigateToCosplayFlow -> {
                    val route = Screen.COSPLAY_FLOW
                    navController.navigate(route) {
                        anim {
                            enter = android.R.anim.fade_in
                            exit = android.R.anim.fade_out
                            popEnter = android.R.anim.fade_in
                            popExit = android.R.anim.fade_out
                        }
                    }
                }
            }
        }
    }

    // Clears any previously selected item before registering the new photo. The caller's callback
    // runs only after both view models are updated.
    val onSelectGalleryPhoto = { photoUri: Uri, source: Source ->
        photoModel.setSelectedPhotoInfo(item = null)
        photoModel.onPhotoSelectionToRegisterFromGallery(photoUri = photoUri)
        when (source) {
            // Camera is matched explicitly; every other source is recorded as Gallery.
            Source.Camera -> {
                photoModel.onCameraSelected()
                model.onPhotoToRegisterFrom(source = Source.Camera)
            }

            else -> {
                photoModel.onGallerySelected()
                model.onPhotoToRegisterFrom(source = Source.Gallery)
            }
        }
        onGalleryPhotoSelected(photoUri, source)
    }

    // Keyed on Unit, so onResume runs on each resume. onStop runs on each pause and when leaving
    // composition, pairing with every onResume.
    LifecycleResumeEffect(Unit) {
        model.onResume()
        onPauseOrDispose { model.onStop() }
    }

    // Both bottom-sheet callbacks update the activity-shared cosplay view model before this
    // screen's model.
    SectionDetailScreen(
        modifier = modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        uiState = uiState,
        onBack = onBack,
        onOpenCosplay = onOpenCosplay,
        onGalleryPhotoSelected = onSelectGalleryPhoto,
        onSectionEnter = model::onSectionEnter,
        onAiProfileBottomSheetDismiss = {
            cosplayViewModel.clearPhotoToRegister()
            model.onAiProfileBottomSheetDismiss()
        },
        onAiProfileBottomSheetNavigate = {
            cosplayViewModel.onPhotoToRegisterFrom(it)
            model.onAiProfileBottomSheetNavigate()
        },
    )
}
