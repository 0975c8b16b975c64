/*
 * Registers a photo-edit navigation destination that takes an integer module argument and hosts
 * the photo makeup editor there. The screen composable reads UI state from PhotoEditViewModel and
 * starts three effects: one handles one-off events, one watches for paywall navigation and one
 * tags the screen. It then hands user actions from PhotoEditScreen to the view model, and the
 * route supplies onBack for leaving the screen.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ads.LocalAdManager
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity

object PhotoEditRoute: NavGraphRouteProvider {
    /**
     * Callers fill {module} with the ordinal of the SeModule to open.
     */
    override operator fun invoke(): String = "photo-edit?module={module}"

    /**
     * Builds the destination from the same pattern that invoke() returns, so the registered route
     * and the one passed to popIfCurrentRoute stay identical.
     */
    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(navArgument("module"){
                // The query value is parsed as an Int, so callers must pass a number such as
                // module=2.
                type = NavType.IntType
            })
        ) {
            val navController = LocalNavController.current
            PhotoEditRoute(
                onBack = {
                    navController.popIfCurrentRoute(invoke())
                }
            )
        }
    }

}

@Composable
fun PhotoEditRoute(
    model: PhotoEditViewModel = hiltViewModel(),
    onBack: () -> Unit,
) {
    val uiState by model.state.collectAsStateWithLifecycle()

    // rememberSaveable keeps this flag across configuration changes and recreation from saved
    // state, so a return from the paywall after a save can still be recognised.
    val navigatedToPaywallFromSave = rememberSaveable(init = PaywallFromSaveStateFactory)

    val navController = LocalNavController.current
    val context = LocalContext.current
    val adManager = LocalAdManager.current
    // The module editor handler is scoped to the hosting activity
    val activity = context.getActivity() as AppCompatActivity
    // Using the activity as the owner gives every screen in that activity the same handler
    // instance.
    val viewModel = hiltViewModel<ModuleEditorHandlerViewModel>(activity)
    // The long-running event handler reads this holder, so it always calls the newest onBack
    // without restarting.
    val currentOnBack = rememberUpdatedState(onBack)

    // Keyed on the flow and context, so collection restarts only when one of them changes, not on
    // every recomposition.
    LaunchedEffect(model.eventsFlow, context) {
        collectPhotoEditUiEvents(model.eventsFlow, context, navController, viewModel, currentOnBack)
    }

    // Keyed on Unit, so it starts once when the screen enters composition and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) {
        watchPaywallNavigation(navController, adManager, model, navigatedToPaywallFromSave)
    }

    LaunchedEffect(Unit) {
        tagFacePhotoEditScreen()
    }

    // The padding keeps the editor clear of system bars and cutouts while it fills the screen.
    PhotoEditScreen(
        uiState = uiState,
        patternListener = model::onPatternSelected,
        onPatternTabClick = model::onPatternTabClick,
        paletteListener = PhotoEditSkuListener(model),
        onMakeupItemClick = model::onMakeupEffectClick,
        onLookItemClick = model::onLookItemClickOnPhoto,
        onReshapePartItemClick = model::onReshapePartClick,
        onReshapeItemClick = model::onReshapeEffectClick,
        onSlideValueChange = model::changeIntensity,
        reshapeSideChange = model::changeReshapeSide,
        onApplyClick = { model.onApplyClick(it) },
        onCancelClick = { model.onCancelClick() },
        navigateBackFromError = onBack,
        onEyeShadowProductSelect = model::onShadeSelected,
        onLipstickPatternSelect = model::onPatternSelected,
        onProEffectClick = model::onProEffectClick,
        displayTooltip = model::displayTooltip,
        tooltipDisplayed = model::tooltipDisplayed,
        onMatrixChange = { model.onMatrixChange(it) },
        resetDialogEvent = model::trackResetClick,
        modifier = Modifier.fillMaxSize().safeDrawingPadding()
    )
}
