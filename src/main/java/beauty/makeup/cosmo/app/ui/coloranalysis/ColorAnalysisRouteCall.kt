/*
 * Holds the route's callbacks, modifier and view model so that a later invoke() renders
 * ColorAnalysisRoute with exactly those values.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ColorAnalysisRouteCall(
    private val onDismissClick: () -> Unit,
    private val onNewPhoto: () -> Unit,
    private val modifier: Modifier,
    private val viewModel: ColorAnalysisViewModel
) {
    /**
     * Must be called from composition, as the annotation requires.
     */
    @Composable
    fun invoke() {
        ColorAnalysisRoute(
            onDismissClick = onDismissClick,
            onNewPhoto = onNewPhoto,
            modifier = modifier,
            viewModel = viewModel
        )
    }
}
