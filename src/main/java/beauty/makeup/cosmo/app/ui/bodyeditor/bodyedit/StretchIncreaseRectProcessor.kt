package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import app.deform.DeformOperation
import app.viewutil.RectFUtils as DeformAxes

internal class StretchIncreaseRectProcessor(
    private val fragment: BodyEditorFragment,
    private val deformType: DeformOperation
) : (RectF) -> Unit {
    override fun invoke(bounds: RectF) {
        val bodyEditView: BodyEditView = fragment.binding!!.bodyEditView
        val deformY = DeformAxes.getY(deformType)
        val heightStrength = bodyEditView.minScale
        // Unlike ShiftDecreaseRectProcessor and ShiftBackwardRectProcessor, the strength is passed
        // with its sign unchanged, and only the Y axis of the operation is read.
        bodyEditView.queueEvent(
            HeightDeformRunnable(
                deformY,
                bodyEditView,
                bounds,
                heightStrength
            )
        )
    }
}
