/*
 * Represents a restore tool as a BodyShape with no on-screen gizmo. It draws nothing, ignores
 * touches and surface changes, reports no rectangles, never counts as modified and emits no deform
 * operations. Its equality follows the same id, name and selection rules as HipGizmo.
 */
package app.bodyedit.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent


import app.deform.DeformOperation
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType

class RestoreGizmo(context: Context, override val name: String) : BodyShape {

    override val id = ID

    override var isSelected: Boolean = false

    override var proType: ProType = ProType.Free

    override val isInteractive = true

    /**
     * Empty, so onDeform is never called.
     */
    override fun applyProgress(target: Int, onDeform: (DeformOperation) -> Unit) {
    }

    override fun iconRes() = R.drawable.ic_restored

    override fun isModified(): Boolean = false

    override fun rectangles(): List<RectF> = emptyList()

    override fun onTouchDown(x: Float, y: Float) { }

    override fun onTouchUp() { }

    override fun onTouchMove(event: MotionEvent?, dx: Float, dy: Float) { }

    override fun draw(canvas: Canvas) { }

    /**
     * Returns Int.MAX_VALUE for every event, ignoring position and view.
     */
    override fun calculateProgress(event: MotionEvent, viewRectF: RectF): Int {
        return Int.MAX_VALUE
    }

    override fun updateSurface(containerRectangle: RectF) { }

    override fun reset() { }

    /**
     * Any BodyShape with id "restore", the same name and the same selection state counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BodyShape) {
            return false
        }
        if (ID != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return isSelected == other.isSelected
    }

    /**
     * Combines name and isSelected with a fixed constant, matching the fields that equals
     * compares.
     */
    override fun hashCode(): Int {
        // -336625870 is "restore".hashCode() * 31
        val result = (-336625870 + name.hashCode()) * 31
        return isSelected.hashCode() + result
    }

    companion object {
        const val ID = "restore"
    }
}
