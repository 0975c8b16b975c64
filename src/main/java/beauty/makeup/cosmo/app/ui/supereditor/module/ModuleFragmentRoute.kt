package beauty.makeup.cosmo.app.ui.supereditor.module

import androidx.compose.animation.EnterTransition
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl

object ModuleFragmentRoute : NavGraphRouteProvider {
    /**
     * The placeholder names must match the navArgument names below and the keys in buildRoute, or
     * the arguments will not resolve.
     */
    override operator fun invoke() = "module?photoPath={photoPath}&modId={modId}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("photoPath") { type = NavType.StringType },
                navArgument("modId") { type = NavType.StringType },
            ),
            enterTransition = { EnterTransition.None },
            content = moduleRouteContent,
        )
    }

    /**
     * Both values are required strings and fill the photoPath and modId placeholders of the
     * template above.
     */
    fun buildRoute(photoPath: String, modId: String): String {
        return buildUrl(
            route = this,
            args = mapOf("photoPath" to photoPath, "modId" to modId)
        )
    }
}
