/*
 * Connects the makeup camera route to navigation by passing MakeupCamRoute the composition's nav
 * controller and a home callback.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController

val popUpToMakeupCam: NavOptionsBuilder.() -> Unit = {
    popUpTo("makeupcam") {
        // Inclusive also pops the "makeupcam" entry itself, so Back from new-home skips the
        // camera.
        inclusive = true
    }
}

val makeupCamRouteContent : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->

    val navController = LocalNavController.current

    MakeupCamRoute(
        onNewHome = {
               navController.navController.navigate("new-home", navOptions =  navOptions(popUpToMakeupCam))
        },
        onNavigate = navController::navigate
    )

}
