package beauty.makeup.cosmo.app.ui.home.sectiondetail

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorRoute

object SectionDetailRoute : NavGraphRouteProvider {
    /**
     * sectionId is a query argument here, and this pattern must match the route string registered
     * in addGraph.
     */
    override operator fun invoke(): String = "section-detail?sectionId={sectionId}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = "section-detail?sectionId={sectionId}",
            arguments = listOf(
                navArgument("sectionId") { type = NavType.o }
            )
        ) {
            val navController = LocalNavController.current
            // The paywall opens tagged as coming from the detail pro banner. The editor gets a
            // null module id when module is null, plus the "homeSectionDetail" origin.
            SectionDetailRoute(onPaywallClick = {
                navController.navigateSingleTop(
                    PaywallRoute.buildRoute(
                        PaywallConstants.PaywallSource.DetailProBanner.id,
                        PaywallConstants.PaywallType.SW2PCL.id
                    )
                )
            }, onBack = {
                navController.popBackStack()
            }, onEditClick = { module, productId ->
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
