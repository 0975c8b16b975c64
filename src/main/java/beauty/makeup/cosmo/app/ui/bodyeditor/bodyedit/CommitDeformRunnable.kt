/*
 * Invokes the view's push-step listener, then calls pushDeformStep on the deform wrapper; the
 * listener still runs when no wrapper is attached.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

internal class CommitDeformRunnable(private val view: BodyEditView) : Runnable {
    override fun run() {
        view.pushStepListener?.invoke()
        val deformWrapper = view.deformWrapper
        deformWrapper?.pushDeformStep()
    }
}
