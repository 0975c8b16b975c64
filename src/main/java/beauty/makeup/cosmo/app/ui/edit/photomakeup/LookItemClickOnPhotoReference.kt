/*
 * Forwards a look tapped on the photo to onLookItemClick, but only after checking that the view
 * model's current state has a selected face.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import kotlin.jvm.internal.FunctionReferenceImpl
import app.result.EmptyObservableValue

private class LookItemClickOnPhotoReference(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, PhotoEditViewModel::class.java, "onLookItemClickOnPhoto",
    "onLookItemClickOnPhoto(Lbeauty/makeup/cosmo/app/data/edit/LookEffectInfo;)V", 0
), (LookEffectInfo) -> Any? {
    override fun invoke(look: LookEffectInfo): Any? {
        (this.receiver as PhotoEditViewModel).apply {
            // When selectedFace is EmptyObservableValue, no face is chosen, so the click is
            // ignored silently and Unit is still returned.
            if (state.value.selectedFace !is EmptyObservableValue) {
                onLookItemClick(look)
            }
        }
        return Unit
    }
}
