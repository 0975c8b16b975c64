/*
 * Queues a slim deform for the touched rect on the body edit view, with the view's minScale as it
 * is.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class WarpIncreaseRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    /**
     * getY and minScale are both read on each call, and the rect is passed on unchanged.
     */
    override fun invoke(it: RectF) {
        // Slim with positive minScale; WarpDecreaseRectProcessor is the same call with the sign
        // flipped.
        fragment.binding!!.bodyEditView.queueEvent(
            SlimDeformRunnable(
                RectFUtils.getY(deformType),
                fragment.binding!!.bodyEditView,
                it,
                fragment.binding!!.bodyEditView.minScale
            )
        )
    }
}
