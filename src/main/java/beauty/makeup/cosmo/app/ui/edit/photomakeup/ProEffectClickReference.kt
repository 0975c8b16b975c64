package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to onProEffectClick, which opens the paywall with the EditProItem source.
 */
private class ProEffectClickReference(receiver: Any?) : FunctionReferenceImpl(
    0, receiver, PhotoEditViewModel::class.java, "onProEffectClick",
    "onProEffectClick()V", 0
), () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as PhotoEditViewModel).onProEffectClick()
        return Unit
    }
}
