package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController

/**
 * Route wrapper for AI photo edit screen.
 * Uses LocalNavController to get navigation controller from route composable's CompositionLocal access.
 */
internal val aiPhotoEditRouteLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val navController = LocalNavController.current as CosmoNavController
    AiPhotoEditRoute(
        onBack = { navController.popIfCurrentRoute("ai-filters?seModule={seModule}") },
    )
}
