/*
 * Composable host for the makeup camera screen. It gets a view model scoped to the activity and
 * builds one back-click handler, which serves both system back presses and the fragment
 * container's commit action. The commit action also receives the navigate callback, and the
 * container fills the whole screen.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.ui.components.FragmentContainer
import beauty.makeup.cosmo.app.utils.ext.findAppCompatActivity
import beauty.makeup.cosmo.app.utils.ext.getActivity

@Composable
fun MakeupCamRoute(
    onNewHome: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val context = LocalContext.current
    val analytics = LocalAnalytics.current
    val activity = context.getActivity() as AppCompatActivity
    // Passing the activity as the owner gives one view model instance per activity rather than one
    // per navigation entry.
    val viewModel: MakeupCamViewModel = hiltViewModel(activity)
    // If no AppCompat activity is found, the route returns early and draws nothing.
    val supportFragmentManager =
        context.findAppCompatActivity()?.supportFragmentManager ?: return
    // Remembered on its three inputs, so the back handler and the fragment action keep the same
    // instance across recompositions until one of those inputs changes.
    val backClickHandler = remember(viewModel, analytics, onNewHome) {
        MakeupCamBackClickHandler(viewModel, analytics, onNewHome)
    }

    BackHandler(onBack = backClickHandler)

    FragmentContainer(
        fragmentManager = supportFragmentManager,
        commitFragment = remember(backClickHandler, onNavigate) {
            FragmentContainerAction(backClickHandler, onNavigate)
        },
        modifier = Modifier.fillMaxSize()
    )
}
