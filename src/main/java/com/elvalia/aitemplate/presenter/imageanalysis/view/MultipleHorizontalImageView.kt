/*
 * Draws either one bitmap over the whole view or two bitmaps side by side in equal halves. Each
 * bitmap is scaled to cover its area and centered, so the overflow is cropped evenly. setData and
 * onSizeChanged both store new state, recompute the matrices and then invalidate, so onDraw only
 * applies matrices that are already computed. The matrices and half rects are fields reused on
 * every draw, and nothing is computed until both data and a non-empty size are known.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.jvm.JvmOverloads
import kotlin.math.max

class MultipleHorizontalImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var data: MultipleImageData? = null
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val bounds = RectF()

    val singleMatrix = Matrix()

    val leftRect = RectF()
    val rightRect = RectF()
    val leftMatrix = Matrix()
    val rightMatrix = Matrix()

    // Center-crops each bitmap into its target area (whole view or one half).
    fun updateMatrices() {
        // Bounds stay empty until onSizeChanged runs, so a setData call before layout returns here
        // and is redone when the size arrives.
        if (data == null || bounds.isEmpty) return

        when (val currentData = data) {
            is MultipleImageData.SingleBitmapData -> {
                val bitmap = currentData.bitmap
                val bw = bitmap.width
                val bh = bitmap.height
                // A zero dimension would divide by zero in the scale, so the single matrix keeps
                // its previous value.
                if (bw == 0 || bh == 0) return

                // Taking the larger ratio makes both sides fill. For example, a 200x100 bitmap in
                // a 300x300 view gets max(1.5, 3) = 3 and is drawn at 600x300.
                val scale =
                    max(bounds.width() / bw.toFloat(), bounds.height() / bh.toFloat())
                // Continuing the example, dx = 0 + (300 - 600) / 2 = -150, which shifts the image
                // so that 150 px overflow on each side; dy is 0.
                val dx = bounds.left + (bounds.width() - bw * scale) / 2f
                val dy = bounds.top + (bounds.height() - bh * scale) / 2f

                singleMatrix.setScale(scale, scale)
                singleMatrix.postTranslate(dx, dy)
            }

            is MultipleImageData.DoubleBitmapData -> {
                // The halves split at the horizontal midpoint, and both span the full height.
                leftRect.set(
                    bounds.left,
                    bounds.top,
                    bounds.left + bounds.width() / 2f,
                    bounds.bottom
                )
                rightRect.set(
                    bounds.left + bounds.width() / 2f,
                    bounds.top,
                    bounds.right,
                    bounds.bottom
                )

                val lb = currentData.leftBitmap
                val lw = lb.width
                val lh = lb.height
                // Each half uses the same cover rule. In a 300x300 view each half is 150x300, so a
                // 100x100 left bitmap gets max(1.5, 3) = 3 and lDx = (150 - 300) / 2 = -75.
                val lScale = max(leftRect.width() / lw, leftRect.height() / lh)
                val lDx = leftRect.left + (leftRect.width() - lw * lScale) / 2f
                val lDy = leftRect.top + (leftRect.height() - lh * lScale) / 2f
                leftMatrix.setScale(lScale, lScale)
                leftMatrix.postTranslate(lDx, lDy)

                val rb = currentData.rightBitmap
                val rw = rb.width
                val rh = rb.height
                val rScale = max(rightRect.width() / rw, rightRect.height() / rh)
                val rDx = rightRect.left + (rightRect.width() - rw * rScale) / 2f
                val rDy = rightRect.top + (rightRect.height() - rh * rScale) / 2f
                rightMatrix.setScale(rScale, rScale)
                rightMatrix.postTranslate(rDx, rDy)
            }

            null -> Unit
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (val currentData = data) {
            is MultipleImageData.SingleBitmapData -> {
                canvas.drawBitmap(currentData.bitmap, singleMatrix, paint)
            }

            is MultipleImageData.DoubleBitmapData -> {
                // Each half's bitmap is drawn into its own layer sized to that half's rect, and
                // the layer is restored before the next half is drawn.
                val leftLayer = canvas.saveLayer(leftRect, null)
                canvas.drawBitmap(currentData.leftBitmap, leftMatrix, paint)
                canvas.restoreToCount(leftLayer)

                val rightLayer = canvas.saveLayer(rightRect, null)
                canvas.drawBitmap(currentData.rightBitmap, rightMatrix, paint)
                canvas.restoreToCount(rightLayer)
            }

            null -> Unit
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bounds start at the view's origin, so the offsets computed in updateMatrices are
        // relative to its top-left corner.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        updateMatrices()
        invalidate()
    }

    /**
     * Only the matrices for the new kind are recomputed. The other kind's matrices keep old
     * values, but onDraw does not read them for this data.
     */
    fun setData(data: MultipleImageData) {
        this.data = data
        updateMatrices()
        invalidate()
    }

    /**
     * Because the class is sealed, the when blocks in updateMatrices and onDraw cover every kind,
     * and their null branch covers the state before any data is set.
     */
    sealed class MultipleImageData {
        data class DoubleBitmapData(val leftBitmap: Bitmap, val rightBitmap: Bitmap) :
            MultipleImageData() {
            /**
             * Gives shorter labels than the generated toString; equality and copy stay generated.
             */
            override fun toString(): String =
                "Double(leftBitmap=$leftBitmap, rightBitmap=$rightBitmap)"
        }

        data class SingleBitmapData(val bitmap: Bitmap) : MultipleImageData() {
            override fun toString(): String = "Single(bitmap=$bitmap)"
        }
    }
}
