/*
 * Wraps tooltipDisplayed of a bound PhotoEditViewModel as a callback that takes the MakeupTooltip
 * just shown.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import kotlin.jvm.internal.AdaptedFunctionReference

private class TooltipDisplayedReference(receiver: Any?) : AdaptedFunctionReference(
    1, receiver, PhotoEditViewModel::class.java, "tooltipDisplayed",
    "tooltipDisplayed(Lbeauty/makeup/cosmo/app/ui/tooltip/MakeupTooltip;)Lkotlinx/coroutines/Job;", 8
), (MakeupTooltip) -> Any? {
    override fun invoke(makeupTooltip: MakeupTooltip): Any? {
        (this.receiver as PhotoEditViewModel).tooltipDisplayed(makeupTooltip)
        // The Job that tooltipDisplayed returns is dropped, so callers get Unit and cannot await
        // it.
        return Unit
    }
}
