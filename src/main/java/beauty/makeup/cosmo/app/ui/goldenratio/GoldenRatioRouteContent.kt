/*
 * Holds the route's arguments so the GoldenRatioRoute composable can later be called with no
 * parameters; they are passed through unchanged and in order.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GoldenRatioRouteContent(
    private val onDismissClick: () -> Unit,
    private val onNewPhoto: () -> Unit,
    private val modifier: Modifier,
    private val viewModel: GoldenRatioViewModel
) {
    @Composable
    operator fun invoke() = GoldenRatioRoute(onDismissClick, onNewPhoto, modifier, viewModel)
}
