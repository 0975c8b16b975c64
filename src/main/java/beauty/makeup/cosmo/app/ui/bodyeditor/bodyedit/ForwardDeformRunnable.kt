/*
 * Sends a single forwardDeform call using the stored coordinates as given, then marks the view as
 * dragging.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

internal class ForwardDeformRunnable(
    private val view: BodyEditView,
    private val startX: Float,
    private val startY: Float,
    private val deltaX: Float,
    private val deltaY: Float
) : Runnable {
    override fun run() {
        val deformWrapper = view.deformWrapper
        // No viewport offset is subtracted here, unlike the edge runnables. The radius slot
        // receives maxBitmapSize and the strength slot receives twice minScale.
        deformWrapper?.forwardDeform(
            startX,
            startY,
            deltaX,
            deltaY,
            view.viewport.width,
            view.viewport.height,
            view.maxBitmapSize,
            view.minScale * 2
        )
        view.isDragging = true
    }
}
