package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class DeformProgressListener4(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(it: RectF) {
        // Bloat takes minScale as given; listeners 10 and 13 negate it.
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
