/*
 * Wraps a NavHostController so screens can navigate by route string. Each pop method first checks
 * that a current entry and a last back-stack entry exist, and it logs any exception through
 * ErrorLogger instead of throwing it.
 */
package beauty.makeup.cosmo.app.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import beauty.makeup.cosmo.app.core.ErrorLogger

class CosmoNavController(navController: NavHostController) {

    val navController: NavController = navController

    fun navigate(route: String) = navController.navigate(route)

    fun navigateSingleTop(route: String) {
        navController.navigate(route) {
            // Reuses the top entry when it already has this route, instead of stacking a second
            // copy.
            launchSingleTop = true
        }
    }

    fun popBackStack() {
        try {
            if (navController.currentBackStackEntry != null && navController.currentBackStack.value.lastOrNull() != null) {
                navController.popBackStack()
            }
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
    }

    fun popIfCurrentRoute(currentRoute: String) {
        try {
            if (navController.currentBackStackEntry != null && navController.currentBackStack.value.lastOrNull() != null) {
                // Pops only when the visible destination's route matches exactly, so nothing is
                // popped if another route is on top.
                if (navController.currentDestination?.route == currentRoute) {
                    navController.popBackStack()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
    }

    companion object {
        @JvmStatic
        fun CosmoNavController.popToNewHome() {
            try {
                if (navController.currentBackStackEntry != null && navController.currentBackStack.value.lastOrNull() != null) {
                    // Setting inclusive to false keeps "new-home" and removes everything above it;
                    // if "new-home" is not on the stack, nothing is popped.
                    navController.popBackStack(route = "new-home", inclusive = false)
                }
            } catch (e: Exception) {
                ErrorLogger.logThrowable(e)
            }
        }
    }
}
