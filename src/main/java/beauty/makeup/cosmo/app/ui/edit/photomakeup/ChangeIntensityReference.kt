/*
 * Exposes changeIntensity of a bound PhotoEditViewModel as an (Int) callback. The progress value
 * passes through unchanged, and no range check happens here.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

private class ChangeIntensityReference(receiver: Any?) :
    FunctionReferenceImpl(
        1, receiver, PhotoEditViewModel::class.java, "changeIntensity",
        "changeIntensity(I)V", 0
    ), (Int) -> Any? {
    override fun invoke(progress: Int): Any? {
        (this.receiver as PhotoEditViewModel).changeIntensity(progress)
        return Unit
    }
}
