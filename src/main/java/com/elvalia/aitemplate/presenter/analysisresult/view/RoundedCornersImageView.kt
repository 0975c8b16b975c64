/*
 * An image view that clips its drawing so the top corners stay square and the bottom corners are
 * rounded by cornerRadius. The clip path is rebuilt whenever the size or the radius changes, and
 * it wraps the normal image drawing.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundedCornersImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()
    private val bounds = RectF()

    var cornerRadius: Float = 50f
        set(value) {
            field = value
            // Before the first layout the bounds are empty, so onSizeChanged rebuilds the path
            // later.
            rebuildClipPath()
            invalidate()
        }

    private fun rebuildClipPath() {
        clipPath.reset()
        val r = cornerRadius
        // The values are x,y pairs per corner. The four zeros keep the top corners square, and r
        // rounds the bottom two, so r = 50 gives 50-pixel bottom arcs.
        val radii =
            floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r) // Top Left, Top Right, Bottom Right, Bottom Left
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW)
        clipPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clipPath) // Clip all drawing in this view
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        rebuildClipPath()
    }
}
