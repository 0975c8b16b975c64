/*
 * Watches the navigation back stack and pops this screen when the golden ratio destination is
 * current again after the paywall has been shown.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class NavBackStackEffect(
    private val navController: CosmoNavController,
    private val uiState: State<GoldenRatioUiState>
) {
    suspend fun run() {
        // run suspends while collecting; hasShownPaywall is read at each emission, so a flag set
        // after run starts still takes effect.
        navController.navController.currentBackStackEntryFlow.onEach { entry ->
            // Leave the screen once it is back on top after the paywall was shown
            if (entry.destination.route == "golden-ratio?sectionId={sectionId}&access={access}" &&
                uiState.value.hasShownPaywall
            ) {
                navController.popBackStack()
            }
        }.collect()
    }
}
