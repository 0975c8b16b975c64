/*
 * Composable content for the share navigation destination, which connects ShareRoute's back action
 * to the current controller's back-stack pop.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController

public val shareRouteLambda: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry: NavBackStackEntry ->
  val navController: CosmoNavController = LocalNavController.current as CosmoNavController
  ShareRoute(onBack = navController::popBackStack)
}
