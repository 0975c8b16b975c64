/*
 * Registers the web view destination, whose page address comes from the siteUrl query argument in
 * the route pattern. The screen receives that URL, a back action that pops the navigation stack
 * and a share action that sends a URL as text through the context.
 */
package beauty.makeup.cosmo.app.ui.webview

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.utils.ext.shareText

object WebViewRoute : NavGraphRouteProvider {
    override operator fun invoke() = "webView?siteUrl={siteUrl}"
    override fun NavGraphBuilder.addGraph() {
        composable(
            invoke(),
            listOf(navArgument("siteUrl") { type = NavType.StringType })
        ) {
            val navController = LocalNavController.current
            val context = LocalContext.current
            // A missing siteUrl throws rather than loading nothing.
            WebViewRouteKt.WebViewRoute(
                it.arguments?.getString("siteUrl") ?: throw Exception("Url must be set"),
                { navController.popBackStack() },
                { url -> context.shareText(url) },
                currentComposer,
                0
            )
        }
    }
}
