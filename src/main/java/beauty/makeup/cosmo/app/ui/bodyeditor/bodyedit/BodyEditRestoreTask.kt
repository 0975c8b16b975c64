package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

class BodyEditRestoreTask(
    private val bodyEditView: BodyEditView,
    private val startX: Float,
    private val startY: Float,
    private val endX: Float,
    private val endY: Float,
) : Runnable {

    override fun run() {
        bodyEditView.apply {
            deformWrapper?.let {
                // The strength is doubled before the native restore, so a minScale of 0.5
                // is applied as 1.0.
                it.restoreWithPoint(
                    startX,
                    startY,
                    endX,
                    endY,
                    maxBitmapSize,
                    minScale * 2,
                )
            }
            // This marks that a restore has run, so the up or cancel handler will queue a step
            // push.
            isDragging = true
        }
    }
}
