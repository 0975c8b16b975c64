/*
 * Draws a rounded track with a rounded progress bar over it. onSizeChanged sets both rectangles to
 * the view's bounds and resets the progress width to zero. setProgress then moves the progress
 * rectangle's right edge as a fraction of the track width. A setProgress call made before the
 * first non-empty size, or lost to a later resize, has no visible effect.
 */
package com.elvalia.cosplaylib.uimodule

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res2.ColorIds
import app.res2.DimenResourceIds

/**
 * Rounded progress bar drawn as a translucent track with the filled progress on top.
 */
class TestProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val viewBounds = RectF()

    private val trackPaint: Paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // ARGB hex for a partly transparent white.
            color = Color.parseColor("#4DFFFFFF")
        }
    private val trackRect = RectF()

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorIds.cosplaylib_loading_progress)
    }
    private val progressRect = RectF()
    /**
     * One radius, read once, is used for both rectangles.
     */
    private val cornerRadius: Float =
        resources.getDimensionPixelSize(DimenResourceIds.testProgressCorner).toFloat()

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(
            trackRect,
            cornerRadius,
            cornerRadius,
            trackPaint
        )

        canvas.drawRoundRect(
            progressRect,
            cornerRadius,
            cornerRadius,
            progressPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        // A zero width or height leaves the previous rectangles unchanged.
        if (!viewBounds.isEmpty) {
            trackRect.set(viewBounds)
            // The progress starts with zero width at every valid resize, so callers must set the
            // progress again afterwards.
            progressRect.set(RectF(0f, 0f, 0f, viewBounds.bottom))
        }
        invalidate()
    }

    fun setProgress(progressValue: Float) {
        // No clamping is done. With a track width of 200, a value of 0.25 gives 50, and values
        // above 1 draw past the track.
        val progressWidth = trackRect.width() * progressValue
        // left is always 0, so right equals the computed width.
        progressRect.right = progressRect.left + progressWidth
        invalidate()
    }
}
