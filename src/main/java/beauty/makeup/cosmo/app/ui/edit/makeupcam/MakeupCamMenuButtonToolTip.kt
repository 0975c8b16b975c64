/*
 * A no-argument callback that reports MakeupTooltip.CAM_BUTTON to tooltipDisplayed each time it is
 * invoked.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip

internal class MakeupCamMenuButtonToolTip(
    private val tooltipDisplayed: (MakeupTooltip) -> Unit,
) : () -> Unit {
    override fun invoke() {
        tooltipDisplayed(MakeupTooltip.CAM_BUTTON)
    }

}
