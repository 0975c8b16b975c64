package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.d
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
    onBack: () -> Unit,
    onEffect: (MakeupCamEffect) -> Unit,
) {
    val context = LocalContext.current
    val analytics = LocalAnalytics.current
    // The cast throws if the context's activity is not an AppCompatActivity.
    val activity = context.getActivity() as AppCompatActivity
    // Scoped to the activity, so the same ViewModel instance is reused across visits to this
    // route.
    val viewModel: MakeupCamViewModel = hiltViewModel(activity)
    val supportFragmentManager =
        context.findAppCompatActivity()?.supportFragmentManager ?: return
    val backClickHandler = MakeupCamBackClickHandler(viewModel, analytics, onBack)
    val onBackPressed = remember(
        backClickHandler
    ) {
        MakeupCamBackPressedAction(backClickHandler)
    }

    // System back goes through the same handler as the fragment's back action.
    BackHandler(onBack = onBackPressed)

    FragmentContainer(
        fragmentManager = supportFragmentManager,
        action = remember(backClickHandler, onEffect) {
            MakeupCamFragmentAction(backClickHandler, onEffect)
        },
        modifier = Modifier
            .d(1f)
            .a()
    )
}
