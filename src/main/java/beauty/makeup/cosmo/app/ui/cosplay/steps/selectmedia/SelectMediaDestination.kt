/*
 * Registers the media-selection screen in a navigation graph under "select-media", which is also
 * what the object returns when invoked. The screen takes its controller from LocalNavController,
 * and both callbacks only pop the back stack, so no photos are passed back as navigation
 * arguments.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object SelectMediaDestination : NavGraphRouteProvider {

    override fun invoke(): String = "select-media"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = this@SelectMediaDestination()
        ) {
            val navController = LocalNavController.current
            SelectMediaRoute(
                onBackClick = { navController.popBackStack() },
                navigateBackWithSelectedPhotos = { navController.popBackStack() }
            )
        }
    }
}
