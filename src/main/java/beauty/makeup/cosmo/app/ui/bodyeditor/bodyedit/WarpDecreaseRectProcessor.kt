/*
 * Queues a slim deform for the touched rect on the body edit view, with the view's minScale
 * negated.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class WarpDecreaseRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    /**
     * minScale is read each time invoke runs, not when the processor is built, so later changes to
     * it are picked up.
     */
    override fun invoke(it: RectF) {
        // Identical to WarpIncreaseRectProcessor except that minScale is negated; keep the two in
        // step.
        fragment.binding!!.bodyEditView.queueEvent(
            SlimDeformRunnable(
                RectFUtils.getY(deformType),
                fragment.binding!!.bodyEditView,
                it,
                -fragment.binding!!.bodyEditView.minScale
            )
        )
    }
}
