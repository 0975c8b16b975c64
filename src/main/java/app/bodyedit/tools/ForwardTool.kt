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
 * Tool with no gizmo: not interactive, it draws nothing, has no display rects, and its deform and
 * touch hooks do nothing.
 */
class ForwardTool(context: Context, override val name: String) : BodyShape {
    override val id: String
        get() = "forward"

    override fun isInteractive(): Boolean = false

    override fun computeDeformAmount(event: MotionEvent, viewRectF: RectF): Int {
        // Always Int.MAX_VALUE, outside the -50..50 range BloatTool returns.
        return Int.MAX_VALUE
    }

    override fun updateLayout(containerRectangle: RectF) = Unit

    override fun onTouchDown(x: Float, y: Float) = Unit

    override fun onTouchMove(event: MotionEvent?, dx: Float, dy: Float) = Unit

    override fun onTouchUp() = Unit

    override fun draw(canvas: Canvas) = Unit

    override fun getIconRes(): Int = R.drawable.ic_forward
    override fun isSelected(): Boolean = selected
    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }
    private var selected: Boolean = false
    private var proType = ProType.Free
    override fun getProType(): ProType = proType
    override fun setProType(stateFromType: ProType) {
        proType = stateFromType
    }
    override fun deform(displacement: Int, onDeform: (DeformOperation) -> Unit) = Unit
    override fun getDisplayRects(): List<RectF> = emptyList()
    override fun reset() = Unit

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
        // Equality rests on id, name and selection, so toggling selection changes hashCode. Any
        // BodyShape with id "forward" and the same name can compare equal.
        return selected == other.isSelected()
    }

    override fun hashCode(): Int {
        val result = l_2.a(name, 483313115, 31)
        return selected.hashCode() + result
    }
}
