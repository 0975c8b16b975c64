/*
 * A no-argument callback that reports MakeupTooltip.SLIDER to tooltipDisplayed each time it is
 * invoked.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

internal class MakeupCamMenuSliderToolTip(
    private val tooltipDisplayed: (MakeupTooltip) -> Unit,
) : () -> Unit {
    override fun invoke() {
        tooltipDisplayed(MakeupTooltip.SLIDER)
    }

}
