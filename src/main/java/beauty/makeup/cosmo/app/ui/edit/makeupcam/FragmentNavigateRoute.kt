/*
 * Wraps a route-navigation lambda in a named function object that passes each route straight
 * through.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

internal class FragmentNavigateRoute(
    private val navigateRoute: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(route: String) = navigateRoute(route)
}
