/*
 * A callable that reports the slider tooltip by passing MakeupTooltip.SLIDER to the
 * tooltipDisplayed callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

private class SliderTooltipAction(
    private val tooltipDisplayed: (MakeupTooltip) -> Unit
) : () -> Unit {
    override fun invoke() {
        tooltipDisplayed(MakeupTooltip.SLIDER)
    }

}
