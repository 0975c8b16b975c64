/*
 * Adds the makeup camera destination to a navigation graph under the route string that invoke
 * returns, and draws it with makeupCamRouteContent.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider

object MakeupCamRoute : NavGraphRouteProvider {
    override fun invoke(): String = "makeupcam"

    override fun NavGraphBuilder.addGraph() {
        composable(route = invoke(), content = makeupCamRouteContent)
    }
}
