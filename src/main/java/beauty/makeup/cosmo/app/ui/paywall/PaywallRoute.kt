/*
 * Registers the paywall screen in a Compose navigation graph under one route template with nine
 * optional string query arguments. buildRoute is how callers get the string to navigate to.
 * addGraph has to run on the graph builder before that string resolves. Once the screen is shown,
 * only the source argument is read here, and it decides how leaving the paywall rewrites the back
 * stack.
 */
package beauty.makeup.cosmo.app.ui.paywall

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants.PaywallSource
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants.PaywallType

/**
 * This template serves both as the registered route and as the popUpTo target. Each {name}
 * placeholder must match a navArgument name in addGraph and a key in buildRoute's map.
 */
private const val ROUTE =
    "paywall?" +
        "source={source}&" +
        "type={type}&" +
        "appModule={appModule}&" +
        "module={module}&" +
        "segment={segment}&" +
        "gender={gender}&" +
        "path={path}&" +
        "collection={collection}&" +
        "colorAnalysisType={colorAnalysisType}"

object PaywallRoute : NavGraphRouteProvider {
    /**
     * Returns the raw template, the same string registered in addGraph.
     */
    override fun invoke(): String = ROUTE

    /**
     * Every parameter defaults to null. The map keys repeat the placeholder names, so renaming a
     * query argument means changing it here too.
     */
    fun buildRoute(
        source: String? = null,
        type: String? = null,
        appModule: String? = null,
        module: String? = null,
        segment: String? = null,
        gender: String? = null,
        path: String? = null,
        collection: String? = null,
        colorAnalysisType: String? = null,
    ): String =
        buildUrl(
            provider = this,
            args =
                mapOf(
                    "source" to source,
                    "type" to type,
                    "appModule" to appModule,
                    "module" to module,
                    "segment" to segment,
                    "gender" to gender,
                    "path" to path,
                    "collection" to collection,
                    "colorAnalysisType" to colorAnalysisType,
                ),
        )

    override fun NavGraphBuilder.addGraph() {
        composable(
            route = ROUTE,
            arguments =
                listOf(
                    navArgument("source") {
                        type = NavType.StringType
                        nullable = true
                        // A missing source falls back to AppLaunch's id. So a paywall opened
                        // without a source, when closed, goes to home rather than popping back to
                        // its caller.
                        defaultValue = PaywallSource.AppLaunch.id
                    },
                    navArgument("type") {
                        type = NavType.StringType
                        nullable = true
                        // Without a type argument the screen receives SO1PCL_YF's id.
                        defaultValue = PaywallType.SO1PCL_YF.id
                    },
                    navArgument("appModule") {
                        type = NavType.StringType
                        nullable = true
                        // The remaining arguments have no default, so when they are left out they
                        // arrive as null.
                        defaultValue = null
                    },
                    navArgument("module") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument("segment") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument("gender") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument("path") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument("collection") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                    navArgument("colorAnalysisType") {
                        type = NavType.StringType
                        nullable = true
                        defaultValue = null
                    },
                ),
        ) { backStackEntry ->
            val navController = LocalNavController.current
            // If arguments is null, source is null too. It then can't equal AppLaunch's id, so
            // closing the paywall takes the pop branch.
            val source = backStackEntry.arguments?.getString("source")

            PaywallRoute(
                navigateBack = {
                    // A paywall shown at app launch leads to home and leaves the back stack
                    if (source == PaywallSource.AppLaunch.id) {
                        navController.navController.navigate("new-home") {
                            popUpTo(ROUTE) {
                                // Inclusive removes the paywall entry itself, not just the entries
                                // above it. Pressing back on home therefore can't reopen the
                                // paywall.
                                inclusive = true
                            }
                        }
                    } else {
                        // Any other source returns to whichever screen pushed the paywall.
                        navController.popBackStack()
                    }
                },
            )
        }
    }
}
