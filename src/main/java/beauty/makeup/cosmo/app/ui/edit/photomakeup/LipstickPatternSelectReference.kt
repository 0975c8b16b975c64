package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference forwarding the chosen lipstick pattern string to onLipstickPatternSelect.
 */
private class LipstickPatternSelectReference(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PhotoEditViewModel::class.java, "onLipstickPatternSelect",
        "onLipstickPatternSelect(Ljava/lang/String;)V", 0
    ), (String) -> Unit {
    override fun invoke(p1: String) {
        (this.receiver as PhotoEditViewModel).onLipstickPatternSelect(p1)
    }
}
