/*
 * Creates a new MakeupCamFragment with its dismiss and navigate callbacks routed to the caller's
 * handlers, and places it into a given container within a transaction.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.fragment.app.FragmentTransaction

internal class FragmentContainerAction(
    private val backClickHandler: () -> Unit,
    private val navigateRoute: (String) -> Unit,
) : (FragmentTransaction, Int) -> Unit {
    override fun invoke(fragmentContainer: FragmentTransaction, containerId: Int) {
        val fragment = MakeupCamFragment.newInstance().apply {
            onDismissCallback = FragmentBackClick(backClickHandler)
            onNavigateCallback = FragmentNavigateRoute(navigateRoute)
        }
        // Replace removes whatever the container held, and the tag lets the fragment be looked up
        // by tag later.
        fragmentContainer.replace(containerId, fragment, "MakeupCamFragment")
    }
}
