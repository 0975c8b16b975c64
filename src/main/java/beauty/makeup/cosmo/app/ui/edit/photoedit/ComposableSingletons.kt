/*
 * Holds the photo-edit navigation destination body, which shows the editor and pops the back stack
 * when the user goes back.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController

public object ComposableSingletons {
    /**
     * Ignores its NavBackStackEntry argument and reads the controller from the LocalNavController
     * composition local instead.
     */
    public val photoEditRouteContent: @Composable (NavBackStackEntry) -> Unit = {
            val navController: NavController = LocalNavController.current
            PhotoEditRouteCompat(onBackClick = {
                navController.popBackStack()
            })
    }
}
