/*
 * Calls pushDeformStep on the view's deform wrapper and does nothing when no wrapper is attached.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

internal class PushDeformStepRunnable(private val view: BodyEditView) : Runnable {
    override fun run() {
        val deformWrapper = view.deformWrapper
        deformWrapper?.pushDeformStep()
    }
}
