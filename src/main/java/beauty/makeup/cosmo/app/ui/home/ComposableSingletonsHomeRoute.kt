/*
 * Supplies the body of the home navigation destination. It reads five string arguments from the
 * back stack entry's saved state and turns the module ids into SeModule and AppModule values
 * through fromId. The requested values are bundled into a RequestForNewPhoto, and everything is
 * handed to HomeRoute with its navigation callbacks. Each argument is removed right after it is
 * read, so a later read of the same key on this entry returns null and the request is not
 * replayed. The callbacks reach settings, the paywall, the camera, the super editor, section
 * detail and generation history through the controller from LocalNavController.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.home.sectiondetail.SectionDetailRoute
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorRoute

/**
 * The receiver AnimatedContentScope is not used here. In each get(...).also { remove } chain, also
 * runs only after get has returned, so the value is captured before its key is deleted. Reversing
 * the two steps would always yield null. The same requested SeModule is parsed twice: once from
 * REQUESTED_SE_MODULE_ID into the photo request, and separately from openCosmoModule for
 * HomeRoute.
 */
internal val homeRouteContent: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
    { backStackEntry ->
    val navController = LocalNavController.current
    // One-shot arguments: each is read and then cleared from the saved state.
    val requestedSeModuleId: String? =
        backStackEntry.savedStateHandle.get<String>("REQUESTED_SE_MODULE_ID")
            .also { backStackEntry.savedStateHandle.remove<String>("REQUESTED_SE_MODULE_ID") }
    val requestedSeModule = SeModule.fromId(requestedSeModuleId)
    val requestedAppModuleId: String? =
        backStackEntry.savedStateHandle.get<String>("REQUESTED_APP_MODULE_ID")
            .also { backStackEntry.savedStateHandle.remove<String>("REQUESTED_APP_MODULE_ID") }
    val requestedAppModule = AppModule.fromId(requestedAppModuleId)
    val colorAnalysisType: String? =
        backStackEntry.savedStateHandle.get<String>("colorAnalysisType")
            .also { backStackEntry.savedStateHandle.remove<String>("colorAnalysisType") }
    val colorAnalysisAccess: String? =
        backStackEntry.savedStateHandle.get<String>("colorAnalysisAccess")
            .also { backStackEntry.savedStateHandle.remove<String>("colorAnalysisAccess") }
    val openCosmoModuleId: String? =
        backStackEntry.savedStateHandle.get<String>("openCosmoModule")
            .also { backStackEntry.savedStateHandle.remove<String>("openCosmoModule") }

    HomeRoute(
        openCosmoModule = SeModule.fromId(openCosmoModuleId),
        newPhotoRequest = RequestForNewPhoto(
            appModule = requestedAppModule,
            analysisType = colorAnalysisType,
            analysisAccess = colorAnalysisAccess,
            seModule = requestedSeModule
        ),
        onSettingsClicked = {
            if (navController.navController.currentDestination?.route != "settings") {
                // The route check skips pushing a second copy while settings is already the
                // current destination, for example after a repeated tap. The paywall and super
                // editor callbacks use navigateSingleTop for this instead. The camera, section
                // detail and history callbacks call plain navigate with no such guard.
                navController.navigate("settings")
            }
        },
        onProBannerClick = {
            navController.navigateSingleTop(
                PaywallRoute.buildRoute(
                    source = PaywallConstants.PaywallSource.HomeProBanner.id,
                    type = PaywallConstants.PaywallType.SW2PCL.id
                )
            )
        },
        onOpenMakeupCam = { navController.navigate("makeupcam") },
        onOpenSuperEditor = { seModule, moduleId ->
            navController.navigateSingleTop(
                SuperEditorRoute.buildRoute(
                    seModule = seModule?.id,
                    sectionId = moduleId,
                    source = AppModule.SUPER_EDITOR.id
                )
            )
        },
        onOpenSectionDetail = { section ->
            navController.navigate(
                buildUrl(
                    SectionDetailRoute,
                    mapOf("sectionId" to section.sectionId)
                )
            )
        },
        onOpenGenerationHistory = {navController.navigate("generation-history")}
    )
}
