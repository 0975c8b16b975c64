package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference forwarding the selected pattern string to onPatternChange.
 */
private class PatternSelectReference(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, PhotoEditViewModel::class.java, "onPatternChange",
    "onPatternChange(Ljava/lang/String;)V", 0
), (String) -> Unit {
    override fun invoke(p1: String) {
        (this.receiver as PhotoEditViewModel).onPatternChange(p1)
    }
}
