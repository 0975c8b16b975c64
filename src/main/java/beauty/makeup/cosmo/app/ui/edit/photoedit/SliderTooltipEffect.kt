/*
 * Shows the balloon aligned above its anchor only when uiState.toolTip is MakeupTooltip.SLIDER;
 * any other tooltip value leaves it untouched.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditUiState
import com.skydoves.balloon.compose.BalloonWindow

internal suspend fun showSliderTooltip(
    uiState: PhotoEditUiState,
    balloon: BalloonWindow,
) {
    if (uiState.toolTip == MakeupTooltip.SLIDER) {
        balloon.showAlignTop()
    }
}
