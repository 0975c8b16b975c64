/*
 * Binds a PhotoEditViewModel and forwards each ReshapeSide it receives to changeReshapeSide.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide
import kotlin.jvm.internal.FunctionReferenceImpl

private class ChangeReshapeSideReference(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PhotoEditViewModel::class.java, "changeReshapeSide",
        "changeReshapeSide(Lbeauty/makeup/cosmo/app/ui/edit/reshape/ReshapeSide;)V", 0
    ), (ReshapeSide) -> Any? {
    override fun invoke(side: ReshapeSide): Any? {
        (this.receiver as PhotoEditViewModel).changeReshapeSide(side)
        // Unit is returned so the reference fits the (ReshapeSide) -> Any? function type.
        return Unit
    }
}
