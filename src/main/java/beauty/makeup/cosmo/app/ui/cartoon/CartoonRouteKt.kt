package beauty.makeup.cosmo.app.ui.cartoon

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity

@Composable
fun cartoonRoute(vm: AiPhotoEditViewModel = viewModel(), onBack: () -> Unit) {
    val state = vm.uiState.collectAsStateWithLifecycle()
    val navController = LocalNavController.current
    val context = LocalContext.current
    // Throws ClassCastException if the hosting activity is not an AppCompatActivity.
    val activity = getActivity(context) as AppCompatActivity
    // Scoped to the host activity rather than this back-stack entry, so other destinations in the
    // same activity share this instance.
    val moduleEditorViewModel: ModuleEditorHandlerViewModel = viewModel(viewModelStoreOwner = activity)
    // Lets the long-running effect below call the latest onBack without restarting when the lambda
    // changes.
    val currentOnBack by rememberUpdatedState(onBack)
    // Restarts event collection only when the event source or context changes, not on every
    // recomposition.
    LaunchedEffect(vm.navigationEvents, context) {
        handleNavigationEvents(
            navigationEvents = vm.navigationEvents,
            moduleEditorViewModel = moduleEditorViewModel,
            navController = navController,
            context = context,
            onBack = { currentOnBack() }
        )
    }
    // A Unit key runs this once each time the route enters composition.
    LaunchedEffect (Unit) {
        loadInitialData()
    }
    LaunchedEffect (Unit) {
        observeUiState(navController, vm, state)
    }
    // Back and save share one handler, so both take the same exit path.
    val backClick = backClickHandler(moduleEditorViewModel = moduleEditorViewModel, onBack = { currentOnBack() })

    CartoonScreen(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        uiState = state.value,
        onBack = backClick,
        onSave = backClick,
        onCartoon2DClick = cartoonAction4(vm),
        onCartoon3DClick = cartoonAction5(vm),
        onSeeMoreClick = cartoonAction6(vm),
        onAiArtistClick = cartoonAction7(vm),
        onMagicClick = cartoonAction8(vm),
        onTextClick = cartoonAction9(vm),
        onBackgroundClick = cartoonAction13(vm),
        onStickerClick = cartoonAction10(vm),
        onFrameClick = cartoonAction11(vm),
        onSaveMyLookClick = cartoonAction12(vm),
        onOpenCameraClick = cartoonAction14(context, vm),
        onOpenGalleryClick = cartoonAction15(vm, state),
        onRecentImageClick = cartoonAction16(vm, state)
    )
}
