/*
 * Wraps onCancelClick on a bound PhotoEditViewModel as a no-argument callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.AdaptedFunctionReference

private class CancelClickReference(receiver: Any?) : AdaptedFunctionReference(
    0, receiver, PhotoEditViewModel::class.java, "onCancelClick",
    "onCancelClick()Lkotlinx/coroutines/Job;", 8
), () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as PhotoEditViewModel).onCancelClick()
        // Returns Unit instead of the Job that onCancelClick returns, so the caller never holds
        // it.
        return Unit
    }
}
