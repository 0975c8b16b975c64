package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.share.ShareRoute

/**
 * The result list of one generation; ResultListViewModel reads correlationId from its
 * SavedStateHandle.
 */
object ResultListRoute : NavGraphRouteProvider {

    override fun invoke(): String = "result-list?correlationId={correlationId}"

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("correlationId") {
                    type = NavType.StringType
                    nullable = true
                }
            ),
            content = {
                val navController = LocalNavController.current
                ResultListRoute(
                    onBackClick = { navController.popBackStack() },
                    onItemClick = { correlationId, index ->
                        navController.navigate(
                            ShareRoute.buildRoute(
                                sourceModule = AppModule.AICREATION.id,
                                correlationId = correlationId,
                                photoIndex = index
                            )
                        )
                    }
                )
            }
        )
    }
}
