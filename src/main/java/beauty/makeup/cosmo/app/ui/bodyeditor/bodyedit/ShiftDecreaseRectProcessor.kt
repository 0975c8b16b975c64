/*
 * Queues a bloat deform over the given bounds with the operation's Y axis and minScale negated, so
 * 0.2 is passed as -0.2. A null binding throws.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils as DeformAxes

internal class ShiftDecreaseRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(bounds: RectF) {
        val bodyEditView: BodyEditView = fragment.binding!!.bodyEditView
        val deformY = DeformAxes.getY(deformType)
        bodyEditView.queueEvent(BloatDeformRunnable(deformY, bodyEditView, bounds, -bodyEditView.minScale))
    }
}
