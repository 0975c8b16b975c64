/*
 * Queues a backward twist on the body edit view for a given rect. When the operation's X is
 * positive, it queues an edge expansion with Y. Otherwise it widens the rect and queues an edge
 * deform with twice Y.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class TwistBackwardRectProcessor(
    private val deformType: DeformOperation,
    private val fragment: BodyEditorFragment
) : (RectF) -> Unit {
    override fun invoke(it: RectF) {
        // An X of zero counts as non-positive and takes the widened branch.
        if (RectFUtils.getX(deformType) > 0) {
            fragment.binding!!.bodyEditView.queueEvent(
                ExpandEdgeDeformRunnable(
                    true,
                    fragment.binding!!.bodyEditView,
                    it,
                    RectFUtils.getY(deformType)
                )
            )
            return
        }
        // Same 40-unit widening as TwistDecreaseRectProcessor, e.g. left 100 becomes 60.
        val rect = RectF(
            it.left - 40f,
            it.top,
            it.right + 40f,
            it.bottom
        )
        // The last argument gets twice Y, so a Y of 3 becomes 6, while the expand branch passes Y
        // unchanged.
        fragment.binding!!.bodyEditView.queueEvent(
            ApplyEdgeDeformRunnable(
                true,
                fragment.binding!!.bodyEditView,
                rect,
                2 * RectFUtils.getY(deformType)
            )
        )
    }
}
