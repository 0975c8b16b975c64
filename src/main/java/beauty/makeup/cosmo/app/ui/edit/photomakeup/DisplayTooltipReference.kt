/*
 * Turns displayTooltip of a bound PhotoEditViewModel into a (MakeupTooltip) callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import kotlin.jvm.internal.AdaptedFunctionReference

private class DisplayTooltipReference(receiver: Any?) : AdaptedFunctionReference(
    1, receiver, PhotoEditViewModel::class.java, "displayTooltip",
    "displayTooltip(Lbeauty/makeup/cosmo/app/ui/tooltip/MakeupTooltip;)Lkotlinx/coroutines/Job;", 8
), (MakeupTooltip) -> Any? {
    override fun invoke(makeupTooltip: MakeupTooltip): Any? {
        (this.receiver as PhotoEditViewModel).displayTooltip(makeupTooltip)
        // The Job from displayTooltip is discarded and Unit returned, so callers cannot wait for
        // the tooltip work to finish.
        return Unit
    }
}
