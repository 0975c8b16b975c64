/*
 * Puts a tooltip into the view state only when its own data-source flag is not already true. Each
 * of the five handled tooltips waits for the first value of its matching flag flow, so a flag of
 * false or null both lead to display. Any other tooltip does nothing.
 */
package beauty.makeup.cosmo.app.ui.edit

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import kotlinx.coroutines.flow.first

internal class TooltipDisplayJob(
    private val tooltip: MakeupTooltip,
    private val model: BaseEditViewModel<EditViewState<Any>>,
) {
    suspend operator fun invoke() {
        when (tooltip) {
            // For example, SLIDER is shown when DISPLAY_DEMO first emits false or null, and it is
            // skipped when it emits true.
            MakeupTooltip.SLIDER -> if (model
                    .toolTipDataSource
                    .DISPLAY_DEMO
                    .first() != true
            ) model.stateFlow.updateState(displayTooltip = tooltip)
            MakeupTooltip.PATTERN_TAB -> if (model
                    .toolTipDataSource
                    .DISPLAY_PATTERN_COLORS
                    .first() != true
            ) model.stateFlow.updateState(displayTooltip = tooltip)
            MakeupTooltip.COLOR_COUNT -> if (model
                    .toolTipDataSource
                    .DISPLAY_COLOR_COUNT
                    .first() != true
            ) model.stateFlow.updateState(displayTooltip = tooltip)
            MakeupTooltip.CAM_MENU -> if (model
                    .toolTipDataSource
                    .DISPLAY_TOGGLE_CAM
                    .first() != true
            ) model.stateFlow.updateState(displayTooltip = tooltip)
            // CAM_BUTTON depends on DISPLAY_SNAP_CAM, while CAM_MENU above depends on
            // DISPLAY_TOGGLE_CAM.
            MakeupTooltip.CAM_BUTTON -> if (model
                    .toolTipDataSource
                    .DISPLAY_SNAP_CAM
                    .first() != true
            ) model.stateFlow.updateState(displayTooltip = tooltip)
            else -> {}
        }
    }
}
