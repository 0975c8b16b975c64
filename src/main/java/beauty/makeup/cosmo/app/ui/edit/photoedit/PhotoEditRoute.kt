package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.NavDestination
import beauty.makeup.cosmo.app.ui.navigation.buildRoute

object PhotoEditRoute : NavDestination {
    /**
     * Placeholder names in braces must match the navArgument names and the keys route() fills, or
     * the arguments arrive empty.
     */
    override operator fun invoke(): String = "photo-edit/{photoPath}?mainCategory={mainCategory}"

    override fun addToGraph(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(
            route = invoke(),
            arguments = listOf(
                navArgument("photoPath") { type = NavType.StringType },
                navArgument("mainCategory") { type = NavType.IntType }
            ),
            content = {
                PhotoEditRoute(
                    photoPath = it.arguments?.getString("photoPath").orEmpty(),
                    initialMainCategory = it.arguments?.getInt("mainCategory") ?: 0
                )
            }
        )
    }

    /**
     * mainCategory defaults to 0, the same value the destination falls back to when no argument is
     * read.
     */
    fun route(photoPath: String, mainCategory: Int = 0): String = buildRoute(
        navigationRoute = this,
        pathParams = mapOf("photoPath" to photoPath),
        queryParams = mapOf("mainCategory" to mainCategory)
    )
}
