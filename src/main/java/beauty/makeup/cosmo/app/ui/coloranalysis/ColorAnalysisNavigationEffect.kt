/*
 * Suspending effect that watches the navigation back stack and runs a fresh
 * ColorAnalysisBackStackEffect for each entry it emits.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class ColorAnalysisNavigationEffect(
    private val navController: CosmoNavController,
    private val uiState: State<ColorAnalysisUiState>
) {
    suspend fun run() {
        // The effect may pop the color analysis screen. collect() keeps run suspended until the
        // entry flow ends or its coroutine is cancelled.
        navController.navController.currentBackStackEntryFlow
            .onEach { entry ->
                ColorAnalysisBackStackEffect(
                    navController,
                    uiState
                ).run(entry)
            }
            .collect()
    }
}
