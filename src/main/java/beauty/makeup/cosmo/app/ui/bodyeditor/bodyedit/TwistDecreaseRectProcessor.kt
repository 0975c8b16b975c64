/*
 * Widens the touched rect sideways and queues an edge deform on the body edit view, at twice the
 * getY strength.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class TwistDecreaseRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(it: RectF) {
        // Widens the rect by 40 on each side and keeps its height, e.g. 100..300 becomes 60..340.
        val rect = RectF(
            it.left - 40f,
            it.top,
            it.right + 40f,
            it.bottom
        )
        // The binding must be set whenever this runs, or `!!` throws. The flag here is false,
        // where TwistBackwardRectProcessor's widened path passes true.
        fragment.binding!!.bodyEditView.queueEvent(
            ApplyEdgeDeformRunnable(
                false,
                fragment.binding!!.bodyEditView,
                rect,
                2 * RectFUtils.getY(deformType)
            )
        )
    }
}
