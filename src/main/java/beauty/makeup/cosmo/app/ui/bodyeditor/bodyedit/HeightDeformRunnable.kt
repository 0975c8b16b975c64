/*
 * Applies a height deformation count times across the vertical band covered by an effect
 * rectangle, expressed in viewport coordinates.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF

internal class HeightDeformRunnable(
    private val count: Int,
    private val bodyEditView: BodyEditView,
    private val effectRect: RectF,
    private val strength: Float,
) : Runnable {

    override fun run() {
        repeat(count) {
            val deformWrapper = bodyEditView.deformWrapper
            deformWrapper?.deformHeight(
                ((effectRect.top - bodyEditView.viewport.y) + (effectRect.bottom - bodyEditView.viewport.y)) / 2f,
                (effectRect.bottom - bodyEditView.viewport.y) - (effectRect.top - bodyEditView.viewport.y),
                bodyEditView.viewport.width,
                bodyEditView.viewport.height,
                strength
            )
        }
    }
}
