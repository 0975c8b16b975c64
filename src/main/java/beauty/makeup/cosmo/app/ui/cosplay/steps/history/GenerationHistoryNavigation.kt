/*
 * Registers the history screen in a navigation graph; its route string comes from invoke(), so
 * registration and navigation share one value.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object GenerationHistoryNavigation : NavGraphRouteProvider {

    override fun invoke(): String = "generation-history"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            content = { GenerationHistoryRouteContent(this, it) }
        )
    }
}
