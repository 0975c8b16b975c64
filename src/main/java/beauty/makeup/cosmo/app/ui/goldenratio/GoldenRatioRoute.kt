/*
 * Registers the golden-ratio screen in the navigation graph under a route with sectionId and
 * access query arguments. Dismissing just pops the screen. Asking for a new photo writes the
 * golden-ratio module id and the access value into the previous back-stack entry's saved state,
 * then pops, so the earlier screen can read them.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object GoldenRatioRoute : NavGraphRouteProvider {
    private const val ROUTE = "golden-ratio?sectionId={sectionId}&access={access}"
    private const val ARG_ACCESS = "access"

    override fun invoke(): String = ROUTE

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = ROUTE,
            arguments = listOf(
                navArgument(name = "sectionId") { type = NavType.StringType },
                navArgument(name = ARG_ACCESS) { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val controller = LocalNavController.current
            // Null when the access argument is absent, and then passed on as null.
            val access = backStackEntry.arguments?.getString(ARG_ACCESS)
            // Writing to previousBackStackEntry has to happen before popBackStack, since after the
            // pop that entry becomes current. With no previous entry the writes are skipped and
            // only the pop runs.
            GoldenRatioRoute(
                onDismissClick = {
                    controller.popBackStack()
                },
                onNewPhoto = {
                    val savedStateHandle = controller.navController.previousBackStackEntry?.savedStateHandle
                    savedStateHandle?.set(
                        key = "REQUESTED_APP_MODULE_ID",
                        value = AppModule.GOLDEN_RATIO.id
                    )
                    savedStateHandle?.set(
                        key = "colorAnalysisAccess",
                        value = access
                    )
                    controller.popBackStack()
                }
            )
        }
    }
}
