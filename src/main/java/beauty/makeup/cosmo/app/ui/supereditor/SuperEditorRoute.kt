package beauty.makeup.cosmo.app.ui.supereditor

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl

object SuperEditorRoute : NavGraphRouteProvider {

    override fun NavGraphBuilder.addGraph() {
        // This pattern is spelled out again in invoke(); keep the two strings and their argument
        // names identical.
        composable(
            route = "super-editor?" + "seModule={seModule}&" + "sectionId={sectionId}&" + "source={source}",
            arguments = listOf(
                navArgument(
                    name = "seModule",
                ) {
                    this.type = NavType.StringType
                    // seModule and sectionId are optional and arrive as null when absent from the
                    // route.
                    this.nullable = true
                },
                navArgument(
                    name = "sectionId",
                ) {
                    this.type = NavType.StringType
                    this.nullable = true
                },
                navArgument(
                    name = "source",
                ) {
                    this.type = NavType.StringType
                    // Not nullable, so a route without source gives the screen "editor".
                    this.defaultValue = "editor"
                },
            ),
        ) {
            val nav = LocalNavController.current
            SuperEditorRoute(
                onBack = nav::popBackStack,
                onSelect =
                    {
                        nav.navController.currentBackStackEntry?.savedStateHandle?.set(
                            key = "REQUESTED_SE_MODULE_ID",
                            value = it.id,
                        )
                        nav.popBackStack()
                    },
            )
        }
    }

    override fun invoke(): String = "super-editor?" +
        "seModule={seModule}&" +
        "sectionId={sectionId}&" +
        "source={source}"

    /**
     * The map keys must match the placeholder names in the route pattern.
     */
    fun buildRoute(
        seModule: String?,
        sectionId: String?,
        source: String?,
    ): String = buildUrl(
        provider = this,
        args = mapOf(
            "seModule" to seModule,
            "sectionId" to sectionId,
            "source" to source,
        ),
    )
}
