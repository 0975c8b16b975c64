/*
 * Registers the cartoon screen as a navigation destination whose route carries two query
 * arguments. Its back action pops the back stack.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object CartoonRoute : NavGraphRouteProvider {
    override fun invoke(): String {
        // This is a pattern with placeholders, not a filled-in route. It must stay identical to
        // the route string registered in addGraph.
        return "cartoon?appModule={appModule}&filterId={filterId}"
    }

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = "cartoon?appModule={appModule}&filterId={filterId}",
            arguments = listOf(
                navArgument("appModule") {
                    type = NavType.StringType
                },
                navArgument("filterId") {
                    type = NavType.StringType
                    // Only filterId may be null; appModule is declared non-nullable.
                    nullable = true
                }
            )
        ) {
            val navController = LocalNavController.current
            cartoonRoute(
                onBack = { navController.popBackStack() }
            )
        }
    }
}
