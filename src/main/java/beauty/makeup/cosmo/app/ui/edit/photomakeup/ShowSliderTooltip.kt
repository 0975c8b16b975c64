/*
 * Shows the slider tooltip balloon only when the UI state's current tooltip is SLIDER; any other
 * value leaves the balloon as it is.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import com.skydoves.balloon.compose.BalloonWindow

fun showSliderTooltip(uiState: PhotoEditUiState, balloonWindow: BalloonWindow) {
    if (uiState.toolTip == MakeupTooltip.SLIDER) {
        // show the balloon with its default offsets
        balloonWindow.showAlignTop()
    }
}
