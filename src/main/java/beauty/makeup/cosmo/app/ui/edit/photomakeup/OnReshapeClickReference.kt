package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.ReshapeEffect
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference that forwards a reshape effect to the view model's onReshapeClick.
 */
private class OnReshapeClickReference(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PhotoEditViewModel::class.java, "onReshapeClick",
        "onReshapeClick(Lbeauty/makeup/cosmo/app/data/edit/ReshapeEffect;)V", 0
    ), (ReshapeEffect) -> Unit {
    /**
     * The receiver cast fails if the bound receiver is not a PhotoEditViewModel.
     */
    override fun invoke(p1: ReshapeEffect) {
        (this.receiver as PhotoEditViewModel).onReshapeClick(p1)
    }
}
