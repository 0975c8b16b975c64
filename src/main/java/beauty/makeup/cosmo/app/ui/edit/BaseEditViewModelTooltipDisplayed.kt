package beauty.makeup.cosmo.app.ui.edit

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import kotlinx.coroutines.launch

/**
 * Only the five listed tooltips are saved as displayed in the data source. Any other value is not
 * saved, but every tooltip is still cleared from state.
 */
fun BaseEditViewModel<EditViewState<*>>.tooltipDisplayed(tooltip: MakeupTooltip) = viewModelScope.launch {
    when (tooltip) {
        MakeupTooltip.SLIDER -> toolTipDataSource.setSliderTooltipAsDisplayed()
        MakeupTooltip.PATTERN_TAB -> toolTipDataSource.setPatternTooltipAsDisplayed()
        MakeupTooltip.COLOR_COUNT -> toolTipDataSource.setColorCountTooltipAsDisplayed()
        MakeupTooltip.CAM_MENU -> toolTipDataSource.setCamMenuTooltipAsDisplayed()
        MakeupTooltip.CAM_BUTTON -> toolTipDataSource.setCamButtonTooltipAsDisplayed()
        else -> { }
    }

    // Clear the shown tooltip, every other value keeps its current state
    updateState(stateFlow, tooltip = null)
}
