/*
 * Adapts onReshapeEffectClick into a (ReshapeEffectItem) callback tied to the single
 * PhotoEditViewModel passed in as receiver.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference that forwards a reshape effect to the view model's onReshapeEffectClick.
 */
private class OnReshapeClickReference(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PhotoEditViewModel::class.java, "onReshapeEffectClick",
        "onReshapeEffectClick(Lbeauty/makeup/cosmo/app/data/edit/ReshapeEffectItem;)V", 0
    ), (ReshapeEffectItem) -> Any? {
    override fun invoke(reshapeEffect: ReshapeEffectItem): Any? {
        (this.receiver as PhotoEditViewModel).onReshapeEffectClick(reshapeEffect)
        return Unit
    }
}
