/*
 * Adapts PhotoEditViewModel.onApplyClick into a lambda bound to one view model, so UI code can
 * pass it as a callback that takes a nullable SeModule.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.SeModule
import kotlin.jvm.internal.AdaptedFunctionReference

private class ApplyClickReference(receiver: Any?) : AdaptedFunctionReference(
    1, receiver, PhotoEditViewModel::class.java, "onApplyClick",
    "onApplyClick(Lbeauty/makeup/cosmo/app/data/edit/SeModule;)Lkotlinx/coroutines/Job;", 8
), (SeModule?) -> Any? {
    override fun invoke(seModule: SeModule?): Any? {
        (this.receiver as PhotoEditViewModel).onApplyClick(
            seModule
        )
        // The Job from onApplyClick is dropped and Unit returned, so callers cannot cancel or
        // await it.
        return Unit
    }
}
