/*
 * View that draws the active BodyShape and keeps it told of the drawing surface. Switching shapes
 * ends the old shape's touch and resets it, then hands the new shape the current surfaceRect. The
 * surface follows the view's size but can be replaced through setSurfaceRectF, and every change is
 * passed on to the shape. shapeRectangles exposes the active shape's rectangles to the deform
 * listener.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.bodyedit.tools.BodyShape

class DeformShapeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    var activeBodyShape: BodyShape? = null
        /**
         * Cleanup runs before assignment, so setting the same shape again still resets it.
         */
        private set(value) {
            // Cleanup the old shape
            activeBodyShape?.apply {
                onTouchUp()
                reset()
            }
            field = value
            // Hand the current surface to the new shape
            activeBodyShape?.updateSurface(surfaceRect)
            invalidate()
        }
    /**
     * Recomputed on every read, and null when no shape is active.
     */
    val shapeRectangles: List<RectF>?
        get() = activeBodyShape?.rectangles()
    /**
     * A single RectF that is mutated in place on every update.
     */
    private val surfaceRect = RectF()

    var onPositionChanged: (() -> Unit)? = null
        private set

    /**
     * Returning true from onDown lets the detector go on to report later gestures of the same
     * touch.
     */
    val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    })


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        activeBodyShape?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // A size change resets the surface to the full view, replacing any rect given earlier
        // through setSurfaceRectF.
        surfaceRect.set(0f, 0f, w.toFloat(), h.toFloat())
        activeBodyShape?.updateSurface(surfaceRect)
        invalidate()
    }


    fun setSurfaceRectF(surfaceRectF: RectF) {
        surfaceRect.set(surfaceRectF)
        activeBodyShape?.updateSurface(surfaceRect)
        invalidate()
    }

    fun setActiveShape(bodyShape: BodyShape?) {
        this.activeBodyShape = bodyShape
    }

    fun setOnDeformShapePositionChangeListener(onDeformShapePositionChangeListener: () -> Unit) {
        this.onPositionChanged = onDeformShapePositionChangeListener
    }
}
