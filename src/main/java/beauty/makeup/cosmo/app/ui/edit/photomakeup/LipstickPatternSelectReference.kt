/*
 * Passes a pattern identifier string to onPatternSelected on the bound PhotoEditViewModel, which
 * is the same target PatternSelectReference uses.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference forwarding the chosen lipstick pattern string to onPatternSelected.
 */
private class LipstickPatternSelectReference(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PhotoEditViewModel::class.java, "onPatternSelected",
        "onPatternSelected(Ljava/lang/String;)V", 0
    ), (String) -> Any? {
    override fun invoke(patternGuid: String): Any? {
        (this.receiver as PhotoEditViewModel).onPatternSelected(patternGuid)
        // Unit is returned because onPatternSelected itself returns nothing.
        return Unit
    }
}
