/*
 * Handles a pattern tab click by logging a patternTabClick analytics event tagged with the current
 * app module id.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import kotlin.jvm.internal.FunctionReferenceImpl

private class PatternTabClickReference(receiver: Any?) : FunctionReferenceImpl(
    0, receiver, PhotoEditViewModel::class.java, "onPatternTabClick",
    "onPatternTabClick()V", 0
), () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as PhotoEditViewModel).run {
            // getAppModuleId is read at click time, so the event carries whichever module is
            // active then.
            analytics.logEvent(
                "patternTabClick",
                "appModule" to getAppModuleId()
            )
        }
        return Unit
    }
}
