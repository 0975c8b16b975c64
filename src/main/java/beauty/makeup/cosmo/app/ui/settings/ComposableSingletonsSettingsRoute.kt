/*
 * Wires the settings destination's content to navigation through one shared composable.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController

/**
 * Needs a LocalNavController provider above it; the lambda passed in pops one back-stack entry.
 */
@JvmField
internal val settingsRouteLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val nav = LocalNavController.current
    SettingsRouteKt.SettingsRoute(null, null, null, { nav.popBackStack() }, currentComposer, 0, 7)
}
