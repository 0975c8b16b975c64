/*
 * Queues a bloat deform on the editor view over the given bounds. It passes the operation's Y axis
 * and a signed minScale strength.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils as DeformAxes

internal class ShiftBackwardRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(bounds: RectF) {
        val bodyEditView: BodyEditView = fragment.binding!!.bodyEditView
        val deformY = DeformAxes.getY(deformType)
        val deformX = DeformAxes.getX(deformType)

        var strength = bodyEditView.minScale
        // A positive X negates the strength: minScale 0.2 with X 1 gives -0.2, while X 0 keeps
        // 0.2.
        if (deformX > 0) {
            strength = -strength
        }
        bodyEditView.queueEvent(BloatDeformRunnable(deformY, bodyEditView, bounds, strength))
    }
}
