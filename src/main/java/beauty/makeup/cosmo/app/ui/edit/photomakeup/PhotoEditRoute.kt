package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object PhotoEditRoute: NavGraphRouteProvider {
    /**
     * Callers fill {module} with true or false; the argument is declared as a Boolean below.
     */
    override operator fun invoke(): String = "photo-edit?module={module}"

    override fun addGraph(builder: NavGraphBuilder) {
        builder.composable(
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
