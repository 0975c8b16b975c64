package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils as DeformAxes

internal class SlideForwardRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(bounds: RectF) {
        val bodyEditView: BodyEditView = fragment.binding!!.bodyEditView
        val deformY = DeformAxes.getY(deformType)
        // Edge deform with the flag false; SlideBackwardRectProcessor differs only by passing true.
        // Only the Y axis is read here.
        bodyEditView.queueEvent(
            ApplyEdgeDeformRunnable(
                false,
                bodyEditView,
                bounds,
                deformY
            )
        )
    }
}
