/*
 * Queues a slim deform for the touched rect, and the sign of its scale follows getX of the deform
 * type.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class WarpBackwardRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    /**
     * For example, getX 3 gives -minScale, while getX 0 or -2 gives minScale; getY goes to the
     * runnable unchanged as its first argument.
     */
    override fun invoke(it: RectF) {
        // Only positive getX negates minScale; zero keeps it positive, unlike
        // StretchBackwardRectProcessor, where zero negates.
        fragment.binding!!.bodyEditView.queueEvent(
            SlimDeformRunnable(
                RectFUtils.getY(deformType),
                fragment.binding!!.bodyEditView,
                it,
                if (RectFUtils.getX(deformType) > 0) -fragment.binding!!.bodyEditView.minScale else fragment.binding!!.bodyEditView.minScale
            )
        )
    }
}
