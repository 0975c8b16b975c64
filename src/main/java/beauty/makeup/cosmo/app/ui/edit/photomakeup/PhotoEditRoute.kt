package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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
     * Callers fill {module} with true or false; the argument is declared as a Boolean below.
     */
    override operator fun invoke(): String = "photo-edit?module={module}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(navArgument("module"){
                type = NavType.BoolType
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
    onPaywall: () -> Unit,
) {
    val uiState by model.readOnlyState.collectAsStateWithLifecycle()

    // rememberSaveable keeps this flag through configuration changes and recreation, so it
    // survives the trip to the paywall and back.
    val navigatedToPaywallFromSave = rememberSaveable { mutableStateOf(false) }

    val navController = LocalNavController.current
    val moduleResultChannel = model.eventsFlow
    val context = LocalContext.current
    val adManager = LocalAdManager.current
    // The module editor handler is scoped to the hosting activity
    val activity = getActivity(context) as AppCompatActivity
    val viewModel = hiltViewModel<ModuleEditorHandlerViewModel>(activity)
    // The long-running event handler reads this holder, so it always calls the newest onPaywall
    // without restarting.
    val currentOnPaywall = rememberUpdatedState(onPaywall)

    // Handling restarts whenever the flow or the context changes, and it is cancelled when the
    // route leaves composition.
    LaunchedEffect(moduleResultChannel, context) {
        handlePhotoEditEvents(moduleResultChannel, context, navController, viewModel, currentOnPaywall)
    }

    // Keyed on Unit, so it runs once per entry into composition and not on recomposition.
    LaunchedEffect(Unit) {
        handlePaywallReturn(navController, adManager, model, navigatedToPaywallFromSave)
    }

    LaunchedEffect(Unit) {
        onPhotoEditEntered()
    }

    // Paywall navigation notifies the model before calling the latest onPaywall.
    PhotoEditScreen(
        uiState = uiState,
        onCaptureBitmap = { model.captureCurrentState(it) },

        onPickPhoto = model::pickPhoto,
        onPaletteListener = PhotoEditSkuListener(model),

        onCompare = model::compare,
        onShowHairColor = model::showHairColor,
        onShowLipColor = model::showLipColor,

        onSave = model::save,
        onClearTool = model::clearTool,

        onSelectEditCategory = model::selectEditCategory,
        onItemSelected = model::selectItem,
        onSubItemSelected = model::selectSubItem,
        onNavigateToPaywall = {
            model.onNavigateToPaywall()
            currentOnPaywall.value()
        },

        onMenuItemSelected = model::selectMenuItem,
        onReshapeItemSelected = model::selectReshapeItem,
        onApplyPresetMakeup = model::applyPresetMakeup,
        onApplyMixMakeup = model::applyMixMakeup,
        onDeleteMixMakeup = model::deleteMixMakeup,
        onResetCaptureTrigger = model::resetCaptureTrigger,
        onRemoveFace = model::removeFace,

        modifier = Modifier.fillMaxSize().safeDrawingPadding()
    )
}
