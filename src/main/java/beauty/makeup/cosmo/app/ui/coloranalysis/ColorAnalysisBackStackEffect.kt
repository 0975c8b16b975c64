package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController

internal class ColorAnalysisBackStackEffect(
    private val navController: CosmoNavController,
    private val uiState: State<ColorAnalysisUiState>
) {
    /**
     * The route must match the registered pattern exactly, placeholders included. If the
     * declaration changes without this string, the screen is never popped.
     */
    fun run(entry: NavBackStackEntry) {
        // Leave the color analysis screen when returning to it after the paywall was shown
        if (
            entry.destination.route == "color-analysis?sectionId={sectionId}&colorAnalysisType={colorAnalysisType}&access={access}" &&
            uiState.value.hasShownPaywall
        ) {
            navController.popBackStack()
        }
    }
}
