/*
 * Registers the settings destination in the navigation graph.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object SettingsRoute : NavGraphRouteProvider {

    override fun invoke(): String = "settings"

    override fun NavGraphBuilder.addGraph() {
        // This literal must equal invoke()'s result, since navigation resolves destinations by
        // this string.
        composable("settings", content = settingsRouteLambda)
    }
}
