/*
 * Supplies the route pattern buildUrl fills and adds its graph to a NavGraphBuilder.
 */
package beauty.makeup.cosmo.app.ui.navigation

import androidx.navigation.NavGraphBuilder

interface NavGraphRouteProvider {
    operator fun invoke(): String

    fun NavGraphBuilder.addGraph()
}
