/*
 * Supplies the composable content for the edit-person destination: it reads the navigation
 * controller from the composition local and gives EditPersonRoute one callback for each exit. Back
 * pops the stack, while history and media selection navigate to fixed route strings. Both paywall
 * callbacks build a route with PaywallRoute.buildRoute; the daily-limit one uses a fixed source
 * and type, and the AI-creation one copies source, type, gender, path and collection from the args
 * it receives.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute

/**
 * Destination content for the edit person step, wiring its navigation callbacks.
 */
internal val editPersonRouteLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val controller = LocalNavController.current
    EditPersonRoute(
            onBackClick = { controller.popBackStack() },
            onNavigateToSelection = {
                // Only navigate when not already on the media selection screen
                if (controller.navController.currentDestination?.route != "select-media") {
                    // This literal must stay identical to the one compared in the guard above, or
                    // the duplicate check never matches.
                    controller.navigate("select-media")
                }
            },
            onNavigateToPaywall = {
                val args = PaywallRoute.buildRoute(
                    source = PaywallConstants.PaywallSource.AiCreationDailyLimit.id,
                    type = PaywallConstants.PaywallType.SW2PCL.id
                )
                controller.navigate(args)
            },
            onNavigateToHistory = { controller.navigate("generation-history") },
            onNavigateToAiCreationPaywall = { args ->
                val paywallArgs = PaywallRoute.buildRoute(
                    source = args.source,
                    type = args.type,
                    gender = args.gender,
                    path = args.path,
                    collection = args.collection
                )
                controller.navigate(paywallArgs)
            }
        )
}
