package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils

internal class StretchBackwardRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(it: RectF) {
        // A getX of zero counts as non-negative and gets the negated minScale;
        // WarpBackwardRectProcessor treats zero the other way.
        fragment.binding!!.bodyEditView.queueEvent(
            HeightDeformRunnable(
                RectFUtils.getY(deformType),
                fragment.binding!!.bodyEditView,
                it,
                if (RectFUtils.getX(deformType) >= 0) -fragment.binding!!.bodyEditView.minScale else fragment.binding!!.bodyEditView.minScale
            )
        )
    }
}
