package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object EditPersonRoute : NavGraphRouteProvider {
    override fun invoke(): String = "edit-screen"

    /**
     * The route content is registered under the string invoke returns, keeping both in sync.
     */
    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            content = editPersonRouteLambda,
        )
    }
}
