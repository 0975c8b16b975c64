/*
 * Supplies the home route string and registers its composable destination.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object HomeRoute : NavGraphRouteProvider {
    override operator fun invoke(): String = "new-home"
    override fun NavGraphBuilder.addGraph() {
        // This literal must match what invoke returns, or navigation to that route finds no
        // destination.
        composable("new-home", content = homeRouteContent)
    }
}
