/*
 * Acts as an inert entry in the tool list: it draws nothing, ignores touches, emits no deform
 * operations and exposes no rectangles. Its state is the selection flag, the pro type and the
 * enabled flag, which isModified reports.
 */
package app.bodyedit.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import app.deform.DeformOperation
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType

class ForwardTool(context: Context, override val name: String) : BodyShape {
    override val id: String
        get() = "forward"

    override val isInteractive: Boolean = false

    /** Set on the first touch of the photo in deform mode, as the other tools' touched flag. */
    var enabled: Boolean = false

    /**
     * Returns Int.MAX_VALUE for every event, without reading the event or the view bounds.
     */
    override fun calculateProgress(event: MotionEvent, viewRectF: RectF): Int {
        return Int.MAX_VALUE
    }

    override fun updateSurface(containerRectangle: RectF) = Unit

    override fun onTouchDown(x: Float, y: Float) = Unit

    override fun onTouchMove(event: MotionEvent?, dx: Float, dy: Float) = Unit

    override fun onTouchUp() = Unit

    override fun draw(canvas: Canvas) = Unit

    override fun iconRes(): Int = R.drawable.ic_forward

    override fun isModified(): Boolean = enabled
    override var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
    private var selected: Boolean = false
    private var currentProType = ProType.Free
    override var proType: ProType
        get() = currentProType
        set(value) {
            currentProType = value
        }
    override fun applyProgress(displacement: Int, onDeform: (DeformOperation) -> Unit) = Unit
    override fun rectangles(): List<RectF> = emptyList()
    override fun reset() = Unit

    /**
     * Matches any BodyShape with id "forward" and the same name and selection state, so the
     * comparison is by those values rather than by class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BodyShape) {
            return false
        }
        if ("forward" != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return selected == other.isSelected
    }

    /**
     * The hash is built from name and selected, which are the fields equals compares besides the
     * fixed id.
     */
    override fun hashCode(): Int {
        val result = (483313115 + name.hashCode()) * 31
        return selected.hashCode() + result
    }
}
