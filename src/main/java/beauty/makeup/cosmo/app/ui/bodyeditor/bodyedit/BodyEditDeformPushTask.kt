/*
 * Runnable that calls the view's pushStepListener, then pushes a deform step through deformWrapper
 * when one is set.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

class BodyEditDeformPushTask(private val bodyEditView: BodyEditView) : Runnable {

    override fun run() {
        bodyEditView.apply {
            pushStepListener?.invoke()
            deformWrapper?.let { it.pushDeformStep() }
        }
    }
}
