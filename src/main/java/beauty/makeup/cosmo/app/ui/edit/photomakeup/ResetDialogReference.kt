/*
 * Binds a PhotoEditViewModel and hands each Boolean it receives to trackResetClick. It returns
 * Unit, because trackResetClick has no result to pass on.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference forwarding the Boolean to trackResetClick.
 */
private class ResetDialogReference(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, PhotoEditViewModel::class.java, "trackResetClick",
    "trackResetClick(Z)V", 0
), (Boolean) -> Any? {
    override fun invoke(confirmed: Boolean): Any? {
        (this.receiver as PhotoEditViewModel).trackResetClick(confirmed)
        return Unit
    }
}
