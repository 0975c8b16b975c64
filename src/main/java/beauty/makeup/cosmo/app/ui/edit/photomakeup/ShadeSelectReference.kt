/*
 * Passes a shade position Int to onShadeSelected on the bound view model. No bounds check is made
 * here, so any range handling is left to onShadeSelected.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference forwarding the selected product index to onShadeSelected.
 */
private class ShadeSelectReference(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, PhotoEditViewModel::class.java, "onShadeSelected",
    "onShadeSelected(I)V", 0
), (Int) -> Any? {
    override fun invoke(shadePosition: Int): Any? {
        (this.receiver as PhotoEditViewModel).onShadeSelected(shadePosition)
        return Unit
    }
}
