/*
 * Connects GenerationHistoryRoute to navigation by passing it callbacks that all act on the
 * controller read from LocalNavController. Home and back both pop to the new home screen. The
 * result list and share callbacks push routes built from a correlation id. Choosing a module logs
 * two analytics events, stores the module id on the new-home back stack entry when one exists, and
 * then pops there.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.ResultListRoute
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController.Companion.popToNewHome
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import beauty.makeup.cosmo.app.ui.share.ShareRoute

object GenerationHistoryRouteContent {
    @Composable
    public operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val navController = LocalNavController.current
        val analytics = LocalAnalytics.current
        GenerationHistoryRoute(
            navigateToHome = {
                navController.popToNewHome()
            },
            navigateBack = {
                navController.popToNewHome()
            },
            navigateToResultList = { correlationId ->
                val resultListRoute = buildUrl(
                    ResultListRoute,
                    mapOf("correlationId" to correlationId)
                )
                // Only navigate when the result list is not already the current destination
                val currentRoute = navController.navController.currentDestination?.route
                if (currentRoute != "result-list?correlationId={correlationId}") {
                    // The check compares the current destination against the route pattern rather
                    // than the built URL, so a result list already on top blocks the push whatever
                    // its correlationId.
                    navController.navigate(resultListRoute)
                }
            },
            navigateToShare = { correlationId ->
                navController.navigate(
                    ShareRoute.buildRoute(
                        sourceModule = AppModule.AICREATION.id,
                        correlationId = correlationId
                    )
                )
            },
            navigateToModule = { module ->
                analytics.logEvent(
                    "historyRecommendationCardClicked",
                    "module" to module.id
                )
                analytics.logEvent(
                    "moduleClick",
                    "appModule" to AppModule.AICREATION.id,
                    "module" to module.id
                )

                val newHomeEntry = try {
                    // getBackStackEntry throws when no entry with that route is on the back stack.
                    // The catch logs the exception and turns it into null so the pop below still
                    // runs.
                    navController.navController.getBackStackEntry("new-home")
                } catch (e: Exception) {
                    ErrorLogger.logThrowable(e)
                    null
                }

                if (newHomeEntry != null) {
                    // The value is set before popping, so openCosmoModule is already on the entry
                    // when it becomes the current destination again.
                    newHomeEntry.savedStateHandle["openCosmoModule"] = module.id
                    navController.popToNewHome()
                } else {
                    // With no new-home entry, the module id is dropped and only the pop runs.
                    navController.popToNewHome()
                }
            }
        )
    }
}
