/*
 * Reports the slider tooltip as displayed through the supplied callback whenever invoked.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

class SliderTooltipShown(private val tooltipDisplayed: (MakeupTooltip) -> Unit) : () -> Unit {
    override fun invoke() {
        tooltipDisplayed(MakeupTooltip.SLIDER)
    }
}
