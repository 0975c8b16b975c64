package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class DeformProgressListener1(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(it: RectF) {
        // Work is handed to bodyEditView.queueEvent; unlike listener 2, the rect is passed on
        // unwidened.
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
