/*
 * Registers the onboarding destination and picks what it shows from the view model's completion
 * state. Unfinished onboarding shows the screen with a callback that goes home; finished
 * onboarding goes home at once, then opens the paywall with the onboarding source and SW2PCL type.
 */
package beauty.makeup.cosmo.app.ui.onboarding

import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

object OnboardingRoute: NavGraphRouteProvider {
    override fun invoke(): String {
        return "onboarding"
    }

    override fun NavGraphBuilder.addGraph() {
        composable("onboarding") {
            val navController = LocalNavController.current
            val viewModel: OnboardingViewModel = hiltViewModel()

            fun navigateHome() {
                navController.navController.navigate("new-home") {
                    // Clear the back stack up to and including the graph's start destination
                    try {
                        // Popping inclusively through the start destination clears the back stack,
                        // so back from home cannot return to onboarding.
                        popUpTo(navController.navController.graph.findStartDestination().id) {
                            inclusive = true
                        }
                    } catch (e: TimeoutCancellationException) {
                        ErrorLogger.log(e)
                    } catch (e: CancellationException) {
                        // Any other cancellation is rethrown rather than swallowed by the generic
                        // handler below.
                        throw e
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }
                }
            }

            if (!viewModel.state.value.isCompleted)
                OnboardingRouteKt.OnboardingRoute(viewModel, { navigateHome() }, currentComposer, 0, 0)
            else {
                navigateHome()
                navController.navigate(PaywallRoute.buildRoute(PaywallConstants.PaywallSource.Onboarding.id, PaywallConstants.PaywallType.SW2PCL.id))
            }
        }
    }
}
