/*
 * Queues an edge-expand deform for the touched rect on the body edit view, using getY of the
 * deform type as its strength.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class TwistIncreaseRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    /**
     * The flag passed is false, where TwistBackwardRectProcessor's expand path passes true to the
     * same runnable.
     */
    override fun invoke(it: RectF) {
        // Work is handed to bodyEditView.queueEvent; unlike TwistDecreaseRectProcessor, the rect is
        // passed on unwidened.
        fragment.binding!!.bodyEditView.queueEvent(
            ExpandEdgeDeformRunnable(
                false,
                fragment.binding!!.bodyEditView,
                it,
                RectFUtils.getY(deformType)
            )
        )
    }
}
