package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference forwarding the Boolean to resetDialogEvent.
 */
private class ResetDialogReference(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, PhotoEditViewModel::class.java, "resetDialogEvent",
    "resetDialogEvent(Z)V", 0
), (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        (this.receiver as PhotoEditViewModel).resetDialogEvent(p1)
    }
}
