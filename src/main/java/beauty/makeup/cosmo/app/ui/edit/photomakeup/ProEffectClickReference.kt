package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Despite the recorded name onProEffectClick, this opens the paywall with the EditProItem source.
 */
private class ProEffectClickReference(receiver: Any?) : FunctionReferenceImpl(
    0, receiver, PhotoEditViewModel::class.java, "onProEffectClick",
    "onProEffectClick()V", 0
), () -> Unit {
    override fun invoke() {
        (this.receiver as PhotoEditViewModel).showPaywall(PaywallConstants.PaywallSource.EditProItem.id)
    }
}
