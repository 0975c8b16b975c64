/*
 * Binds a PhotoEditViewModel and forwards each ReshapePart it receives to onReshapePartClick.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.ReshapePart
import kotlin.jvm.internal.FunctionReferenceImpl

private class ReshapePartClickReference(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PhotoEditViewModel::class.java, "onReshapePartClick",
        "onReshapePartClick(Lbeauty/makeup/cosmo/app/data/edit/ReshapePart;)V", 0
    ), (ReshapePart) -> Any? {
    override fun invoke(reshapePart: ReshapePart): Any? {
        (this.receiver as PhotoEditViewModel).onReshapePartClick(reshapePart)
        // Unit is returned because onReshapePartClick itself gives no result to pass on.
        return Unit
    }
}
