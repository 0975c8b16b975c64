/*
 * Applies a bloat deformation centered on an effect rectangle, count times, using half the
 * rectangle's width as the radius and the center shifted into viewport coordinates.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF

internal class BloatDeformRunnable(
    private val count: Int,
    private val bodyEditView: BodyEditView,
    private val effectRect: RectF,
    private val strength: Float,
) : Runnable {

    override fun run() {
        // The wrapper is read again each pass, and a count of zero or less does nothing.
        repeat(count) {
            val deformWrapper = bodyEditView.deformWrapper
            deformWrapper?.bloatDeform(
                (effectRect.centerX() - bodyEditView.viewport.x),
                (effectRect.centerY() - bodyEditView.viewport.y),
                bodyEditView.viewport.width,
                bodyEditView.viewport.height,
                effectRect.width() / 2,
                strength
            )
        }
    }
}
