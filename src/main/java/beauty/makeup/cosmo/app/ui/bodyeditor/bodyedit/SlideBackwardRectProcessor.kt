package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils as DeformAxes

internal class SlideBackwardRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(bounds: RectF) {
        val bodyEditView: BodyEditView = fragment.binding!!.bodyEditView
        val deformY = DeformAxes.getY(deformType)
        // Same as SlideForwardRectProcessor except the flag is true. Neither the X axis nor the
        // view's strength is passed.
        bodyEditView.queueEvent(
            ApplyEdgeDeformRunnable(
                true,
                bodyEditView,
                bounds,
                deformY
            )
        )
    }
}
