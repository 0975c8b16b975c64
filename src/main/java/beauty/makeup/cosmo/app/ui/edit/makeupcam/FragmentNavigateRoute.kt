package beauty.makeup.cosmo.app.ui.edit.makeupcam

import kotlin.jvm.functions.Function1

/**
 * Set as onNavigateCallback; passes the route string through unchanged.
 */
internal class FragmentNavigateRoute(
    private val navigateRoute: (String) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(route: String) = navigateRoute(route)
}
