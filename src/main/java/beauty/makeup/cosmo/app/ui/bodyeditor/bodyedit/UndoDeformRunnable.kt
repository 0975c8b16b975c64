/*
 * Calls undo on the view's deform wrapper and skips the call when no wrapper is attached.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

internal class UndoDeformRunnable(private val view: BodyEditView) : Runnable {
    override fun run() {
        val deformWrapper = view.deformWrapper
        deformWrapper?.undo()
    }
}
