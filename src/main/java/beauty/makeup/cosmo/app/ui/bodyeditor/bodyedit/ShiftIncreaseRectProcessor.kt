/*
 * Queues a bloat deform on the body edit view for the given rectangle, using the operation's Y
 * axis and the view's minScale as the strength.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class ShiftIncreaseRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    /**
     * The view is reached three times through binding!!, so each access throws if the fragment's
     * binding is null when the call happens.
     */
    override fun invoke(it: RectF) {
        // Bloat takes minScale as given; StretchDecreaseRectProcessor and WarpDecreaseRectProcessor
        // negate it.
        fragment.binding!!.bodyEditView.queueEvent(
            BloatDeformRunnable(
                RectFUtils.getY(deformType),
                fragment.binding!!.bodyEditView,
                it,
                fragment.binding!!.bodyEditView.minScale
            )
        )
    }
}
