/*
 * Registers the select-media screen as a navigation destination and also offers a plain composable
 * wrapper; both forward two callbacks to SelectMediaRoute.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import androidx.compose.runtime.Composable

fun NavGraphBuilder.SelectMediaRouteContent() {
    composable(
        route = CosmoRoutes.SelectMediaGraph.ROUTE_SELECT_MEDIA,
    ) {
        val navController = LocalNavController.current

        // Back and confirm both just pop the back stack; this destination passes nothing back
        // itself.
        SelectMediaRoute(
            { navController.popBackStack() },
            { navController.popBackStack() },
        )
    }
}

@Composable
internal fun SelectMediaRouteContent(
    onBackClick: () -> Unit,
    navigateBackWithSelectedPhotos: () -> Unit,
) {
    SelectMediaRoute(
        onBackClick = onBackClick,
        navigateBackWithSelectedPhotos = navigateBackWithSelectedPhotos,
    )
}
