package app.bodyedit.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent

import androidx.compose.foundation.text.modifiers.l_2

import app.deform.DeformOperation
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType

/**
 * A shape with no handles, drawing or touch handling. Its deform ignores every target.
 */
class RestoreGizmo(context: Context, override val name: String) : BodyShape {

    override fun getId() = ID

    override var selected: Boolean = false

    override var proType: ProType = ProType.Free

    override fun canDeform() = true

    override fun deform(target: Int, onDeform: (DeformOperation) -> Unit) {
    }

    override fun getIconResId() = R.drawable.ic_restored

    override val handles: List<RectF> = emptyList()

    override fun onTouchDown(x: Float, y: Float) { }

    override fun onTouchUp() { }

    override fun onTouchMove(event: MotionEvent?, dx: Float, dy: Float) { }

    override fun draw(canvas: Canvas) { }

    override fun calcDeformAmount(event: MotionEvent, viewRectF: RectF): Int {
        // Returned for every event, whatever its position.
        return Int.MAX_VALUE
    }

    override fun updateContainer(containerRectangle: RectF) { }

    override fun reset() { }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BodyShape) {
            return false
        }
        if (ID != other.getId()) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return selected == other.selected
    }

    /**
     * The hash combines name and selected, the same fields equals compares besides the fixed ID.
     */
    override fun hashCode(): Int {
        // -336625870 is "restore".hashCode() * 31
        val result = l_2.a(name, -336625870, 31)
        return selected.hashCode() + result
    }

    companion object {
        const val ID = "restore"
    }
}
