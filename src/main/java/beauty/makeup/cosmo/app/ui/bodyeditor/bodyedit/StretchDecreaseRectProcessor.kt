/*
 * Queues a height deform on the body edit view for the given rectangle, using the operation's Y
 * axis and the view's minScale negated.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class StretchDecreaseRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    /**
     * binding!! throws when the fragment's binding is null. As an example of the sign, a minScale
     * of 0.3 is sent as -0.3.
     */
    override fun invoke(it: RectF) {
        // minScale is negated here, unlike ShiftIncreaseRectProcessor and
        // WarpIncreaseRectProcessor, which pass it positive.
        fragment.binding!!.bodyEditView.queueEvent(
            HeightDeformRunnable(
                RectFUtils.getY(deformType),
                fragment.binding!!.bodyEditView,
                it,
                -fragment.binding!!.bodyEditView.minScale
            )
        )
    }
}
