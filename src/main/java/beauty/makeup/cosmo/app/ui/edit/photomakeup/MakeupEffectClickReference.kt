/*
 * Binds a PhotoEditViewModel and forwards each MakeupEffect it receives to onMakeupEffectClick,
 * returning Unit.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The receiver, owner class, name and signature given here are what equality and reflection of
 * this reference rely on.
 */
private class MakeupEffectClickReference(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PhotoEditViewModel::class.java, "onMakeupEffectClick",
        "onMakeupEffectClick(Lbeauty/makeup/cosmo/app/data/edit/MakeupEffect;)V", 0
    ), (MakeupEffect) -> Any? {
    override fun invoke(makeupEffect: MakeupEffect): Any? {
        (this.receiver as PhotoEditViewModel).onMakeupEffectClick(makeupEffect)
        return Unit
    }
}
