/*
 * Registers the section detail destination and wires it to its view models. The graph entry reads
 * any pending new-photo request from the entry's saved state. It passes the screen callbacks that
 * open the paywall, pop back, or open the super editor. The screen composable collects UI state
 * and forwards view model navigation events to the nav controller. It rechecks cosplay history on
 * each resume and builds handler objects that link the cosplay, photo register and section view
 * models.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.home.RequestForNewPhoto
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.utils.ext.getActivity
import cosplay.CosplayShareViewModel

import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorRoute

object SectionDetailRoute : NavGraphRouteProvider {
    /**
     * Returns the route pattern with its placeholder, the same string that addGraph registers.
     */
    override operator fun invoke(): String = "section-detail?sectionId={sectionId}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = "section-detail?sectionId={sectionId}",
            arguments = listOf(
                navArgument("sectionId") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val navController = LocalNavController.current
            // A new photo that golden ratio or colour analysis asked for on its way back, read once as home reads it.
            val handle = backStackEntry.savedStateHandle
            // remove returns each value and deletes its key, so later recompositions of this entry
            // read null for all three.
            val newPhotoRequest = RequestForNewPhoto(
                appModule = AppModule.fromId(handle.remove<String>("REQUESTED_APP_MODULE_ID")),
                analysisType = handle.remove<String>("colorAnalysisType"),
                analysisAccess = handle.remove<String>("colorAnalysisAccess"),
            )
            // The pro banner opens the paywall with the detail-banner source and SW2PCL type. A
            // module click passes module?.id, so a null module sends a null id to the super editor
            // route.
            SectionDetailRoute(newPhotoRequest = newPhotoRequest, onProClick = {
                navController.navigateSingleTop(
                    PaywallRoute.buildRoute(
                        PaywallConstants.PaywallSource.DetailProBanner.id,
                        PaywallConstants.PaywallType.SW2PCL.id
                    )
                )
            }, onBackClick = {
                navController.popBackStack()
            }, onModuleClick = { module, productId ->
                navController.navigateSingleTop(
                    route = SuperEditorRoute.buildRoute(
                        module?.id,
                        productId,
                        "homeSectionDetail"
                    )
                )
            })
        }
    }
}

@Composable
fun SectionDetailRoute(
    onProClick: () -> Unit,
    onBackClick: () -> Unit,
    onModuleClick: (SeModule?, String?) -> Unit,
    modifier: Modifier = Modifier,
    newPhotoRequest: RequestForNewPhoto = RequestForNewPhoto(),
    viewModel: SectionDetailViewModel = hiltViewModel(),
    photoRegisterViewModel: PhotoRegisterViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val navController = LocalNavController.current
    // The cast requires this screen to be hosted in an AppCompatActivity. The cosplay share view
    // model is scoped to that activity, so it is shared with other destinations in it rather than
    // tied to this back stack entry.
    val activity = LocalContext.current.getActivity() as AppCompatActivity
    val cosplayShareViewModel: CosplayShareViewModel = hiltViewModel(activity)

    // Keyed on Unit, so collection starts once when this enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        collectNavEvents(viewModel.navEvent, navController)
    }

    // Runs its effect on each resume, so coming back from another screen or app triggers the
    // cosplay history check again.
    LifecycleResumeEffect(Unit, effects = CheckCosplayHistoryEffect(viewModel))

    SectionDetailScreen(
        uiState = uiState,
        onProClick = onProClick,
        onBackClick = onBackClick,
        openCosplayFlow = SelectCosplayDeeplink(cosplayShareViewModel, viewModel),
        onSelectGalleryPhoto = SelectGalleryPhotoHandler(photoRegisterViewModel, viewModel, onModuleClick),
        dismissAiProfileSelectionSheet = DismissAiProfileSheet(viewModel),
        onContinueWithAiProfileClick = AiProfileChosenHandler(cosplayShareViewModel, viewModel),
        modifier = modifier,
        newPhotoRequest = newPhotoRequest,
    )
}
