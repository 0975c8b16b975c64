package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF

internal class SlimDeformRunnable(
    private val count: Int,
    private val bodyEditView: BodyEditView,
    private val effectRect: RectF,
    private val strength: Float,
) : Runnable {

    override fun run() {
        repeat(count) {
            val deformWrapper = bodyEditView.deformWrapper
            deformWrapper?.deformSlim(
                ((effectRect.left - bodyEditView.viewport.x) + (effectRect.right - bodyEditView.viewport.x)) / 2f,
                (effectRect.right - bodyEditView.viewport.x) - (effectRect.left - bodyEditView.viewport.x),
                bodyEditView.viewport.width,
                bodyEditView.viewport.height,
                strength
            )
        }
    }
}
