package beauty.makeup.cosmo.app.ui.edit.photoedit

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

import com.skydoves.balloon.compose.b_2

internal suspend fun showSliderTooltip(
    uiState: PhotoEditUiState,
    balloon: b_2,
) {
    // The balloon is used only when tooltipType is SLIDER. For any other type, the function
    // returns with no effect.
    if (uiState.tooltipType == MakeupTooltip.SLIDER) {
        b_2.a_2.b(balloon, 0, 0, 3, null)
    }
}
