package app.bodyedit.tools

import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import app.deform.DeformOperation
import beauty.makeup.cosmo.app.data.edit.ProType

/**
 * A body tool of the body editor: its gizmo on the deform shape view, and the deform steps that
 * the slider's progress turns into.
 */
interface BodyShape {
    val id: String
    val name: String
    var isSelected: Boolean
    var proType: ProType

    /** Interactive shapes deform both ways, from a thumb resting at the slider's centre. */
    val isInteractive: Boolean

    fun iconRes(): Int

    /** True once the slider has been used on this shape. */
    fun isModified(): Boolean

    /** The slider progress for a touch on the track [viewRectF]. */
    fun calculateProgress(event: MotionEvent, viewRectF: RectF): Int

    /** Turns the progress into the deform steps that bring the shape from its level to it. */
    fun applyProgress(progress: Int, onDeform: (DeformOperation) -> Unit)

    fun updateSurface(containerRectangle: RectF)

    /** The rects the deform steps are applied to. */
    fun rectangles(): List<RectF>

    fun onTouchDown(x: Float, y: Float)

    fun onTouchMove(event: MotionEvent?, dx: Float, dy: Float)

    fun onTouchUp()

    fun reset()

    fun draw(canvas: Canvas)
}
