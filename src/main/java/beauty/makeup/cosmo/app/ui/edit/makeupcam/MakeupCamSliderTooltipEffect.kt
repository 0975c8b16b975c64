/*
 * Suspend effect that calls b(0, 0) on the given balloon window only when the UI state's current
 * tooltip is MakeupTooltip.SLIDER; for any other tooltip it does nothing.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

import com.skydoves.balloon.compose.BalloonWindow

import kotlinx.coroutines.CoroutineScope

class MakeupCamSliderTooltipEffect(
    private val uiState: MakeupCamUiState,
    private val balloon: BalloonWindow,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (uiState.toolTip == MakeupTooltip.SLIDER) {
            balloon.b(0, 0)
        }
    }
}
