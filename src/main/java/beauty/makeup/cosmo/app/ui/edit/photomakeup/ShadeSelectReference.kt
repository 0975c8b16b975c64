package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference forwarding the selected product index to onProductSelected.
 */
private class ShadeSelectReference(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, PhotoEditViewModel::class.java, "onProductSelected",
    "onProductSelected(I)V", 0
), (Int) -> Unit {
    override fun invoke(p1: Int) {
        (this.receiver as PhotoEditViewModel).onProductSelected(p1)
    }
}
