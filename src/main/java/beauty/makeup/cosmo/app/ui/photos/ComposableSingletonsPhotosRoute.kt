package beauty.makeup.cosmo.app.ui.photos

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController

/** Shared composable lambdas of the photos route. */
object ComposableSingletonsPhotosRoute {
    /** Destination content: shows the photos route and goes back through the navigation controller. */
    @JvmField
    var routeLambda: @Composable (NavBackStackEntry) -> Unit = {
        val navController = LocalNavController.current
        PhotosRoute.PhotosRouteContent(navigateBack = { navController.popBackStack() })
    }
}
