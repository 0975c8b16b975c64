package beauty.makeup.cosmo.app.ui.aifilters

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object AiPhotoEditRoute : NavGraphRouteProvider {
    /**
     * The query form keeps seModule optional, and addGraph registers this same pattern.
     */
    override fun invoke(): String =
        "ai-filters?seModule={seModule}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("seModule") {
                    type = NavType.o
                    // Nullable, so the route can be opened without seModule and the argument is
                    // then null.
                    nullable = true
                },
            ),
        ) {
            AiPhotoEditScreen()
        }
    }
}
