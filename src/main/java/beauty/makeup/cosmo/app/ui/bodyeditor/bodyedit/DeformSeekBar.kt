/*
 * Custom slider that draws a track and a pill-shaped thumb and turns horizontal touches into
 * deform operations on activeShape. Each touch event asks the shape for a progress from the finger
 * position in trackRect. The shape then emits DeformOperations, which go to the listener. Down and
 * up or cancel also bracket the drag with onDeformStart and onDeformEnd. The listener is lateinit,
 * so setonProgressChangedListener must run before any touch or resetThumb. Interactive shapes fill
 * the track from its center, and all others fill it from the left edge.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import beauty.makeup.cosmo.app.R
import androidx.core.content.ContextCompat
import app.deform.DeformAmount
import app.deform.DeformOperation
import app.bodyedit.tools.BodyShape

class DeformSeekBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    /**
     * Both thumb sizes are used as half extents: the thumb spans its center plus and minus
     * thumbWidth and thumbHeight.
     */
    val thumbWidth = context.resources.getDimensionPixelSize(
        R.dimen.adjustment_thumb_width_circle
    ).toFloat()
    val thumbHeight = context.resources.getDimensionPixelSize(
        R.dimen.adjustment_thumb_height_circle
    ).toFloat()

    private val strokeWidth = context.resources.getDimensionPixelSize(
        R.dimen.stroke_width
    ).toFloat()

    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbFillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val thumbRect = RectF()
    val trackRect = RectF()

    var activeShape: BodyShape? = null

    /**
     * While true, the thumb is drawn and clamped 1.3 times larger.
     */
    private var pressed: Boolean = false

    lateinit var deformSeekbarListener: DeformSeekBarListener
        private set

    interface DeformSeekBarListener {
        fun onDeformStart()
        fun onDeformEnd()
        fun onProgressChanged(deformType: DeformOperation)
    }

    init {
        thumbFillPaint.style = Paint.Style.FILL_AND_STROKE
        thumbFillPaint.color = ContextCompat.getColor(context, android.R.color.white)
        thumbBorderPaint.style = Paint.Style.STROKE
        thumbBorderPaint.color = ContextCompat.getColor(context, R.color.thumb_border)

        activePaint.color = ContextCompat.getColor(context, R.color.primary)
        trackPaint.color = ContextCompat.getColor(context, R.color.white52)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, with thumbWidth 10, a pressed thumb reaches 13 each side of center, 26 wide
        // in total.
        val thumbHalfWidth = if (pressed) {
            thumbWidth * 1.3f
        } else {
            thumbWidth
        }
        val thumbHalfHeight = if (pressed) {
            thumbHeight * 1.3f
        } else {
            thumbHeight
        }
        if (activeShape != null) {
            // The background bar is strokeWidth thick and centered vertically across the full
            // width. It is filled first and then outlined with the border paint.
            canvas.drawRoundRect(
                trackRect.left, trackRect.centerY() - strokeWidth / 2,
                trackRect.right, trackRect.centerY() + strokeWidth / 2,
                strokeWidth, strokeWidth,
                trackPaint
            )
            canvas.drawRoundRect(
                trackRect.left, trackRect.centerY() - strokeWidth / 2,
                trackRect.right, trackRect.centerY() + strokeWidth / 2,
                strokeWidth, strokeWidth,
                thumbBorderPaint
            )
        }
        // A null activeShape also takes the else branch, so the left-anchored fill is drawn even
        // though no track or thumb is.
        if (activeShape?.isInteractive == true) {
            // For a thumb right of center, the fill runs from the center to the thumb. For a thumb
            // left of center, it runs from just right of the center to the thumb's left edge.
            if (thumbRect.centerX() >= trackRect.centerX()) {
                canvas.drawRoundRect(
                    trackRect.centerX(), trackRect.centerY() - strokeWidth / 2,
                    thumbRect.left + thumbWidth, trackRect.centerY() + strokeWidth / 2,
                    strokeWidth, strokeWidth,
                    activePaint
                )

            } else {
                canvas.drawRoundRect(
                    trackRect.centerX() + thumbWidth / 2, trackRect.centerY() - strokeWidth / 2,
                    thumbRect.left, trackRect.centerY() + strokeWidth / 2,
                    strokeWidth, strokeWidth,
                    activePaint
                )
            }
        } else {
            canvas.drawRoundRect(
                trackRect.left, trackRect.centerY() - strokeWidth / 2,
                thumbRect.left + thumbWidth, trackRect.centerY() + strokeWidth / 2,
                strokeWidth, strokeWidth,
                activePaint
            )
        }
        if (activeShape != null) {
            // A corner radius equal to the half width gives the thumb fully rounded ends.
            canvas.drawRoundRect(
                thumbRect.centerX() - thumbHalfWidth, thumbRect.centerY() - thumbHalfHeight,
                thumbRect.centerX() + thumbHalfWidth, thumbRect.centerY() + thumbHalfHeight,
                thumbHalfWidth, thumbHalfWidth,
                thumbFillPaint
            )
            canvas.drawRoundRect(
                thumbRect.centerX() - thumbHalfWidth, thumbRect.centerY() - thumbHalfHeight,
                thumbRect.centerX() + thumbHalfWidth, thumbRect.centerY() + thumbHalfHeight,
                thumbHalfWidth, thumbHalfWidth,
                thumbBorderPaint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        // The track covers the whole view. Before the first layout it is empty, so resetThumb
        // places the thumb near 0.
        trackRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event returns true, so the view keeps receiving the whole gesture.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // pressed is set before clamping so the enlarged size is used. onDeformStart runs
                // before the first progress so the baseline step is queued ahead of any change.
                pressed = true
                deformSeekbarListener.onDeformStart()
                calculateDeformProgress(event)
                clampThumbRect(event)
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // The last progress update comes after onDeformEnd, and pressed is cleared first
                // so the clamp uses the normal size.
                pressed = false
                deformSeekbarListener.onDeformEnd()
                calculateDeformProgress(event)
                clampThumbRect(event)
            }

            MotionEvent.ACTION_MOVE -> {
                calculateDeformProgress(event)
                clampThumbRect(event)
                invalidate()
                return true
            }
        }
        invalidate()
        return true
    }

    private fun calculateDeformProgress(event: MotionEvent) {
        // Falls back to 0 when no shape is active. The shape turns the percent into zero or more
        // operations passed to the callback.
        val percent = activeShape?.calculateProgress(event, trackRect) ?: 0
        activeShape?.applyProgress(percent) { deformOperation ->
            deformSeekbarListener.onProgressChanged(deformOperation)
        }
    }

    /**
     * Example with a 300-wide track and halfWidth 13: x≤13 gives [0,26], x≥287 gives [274,300],
     * and x=100 gives a zero-width rect at 100 whose centerX is still the finger position.
     */
    private fun clampThumbRect(event: MotionEvent) {
        val halfWidth = if (pressed) {
            thumbWidth * 1.3f
        } else {
            thumbWidth
        }
        when {
            event.x <= trackRect.left + halfWidth -> {
                thumbRect.left = 0f
                thumbRect.right = 0f + 2 * halfWidth
            }

            event.x >= trackRect.right - halfWidth -> {
                thumbRect.left = trackRect.right - 2 * halfWidth
                thumbRect.right = trackRect.right
            }

            else -> {
                thumbRect.left = event.x
                thumbRect.right = event.x
            }
        }
    }

    /**
     * Centers the thumb on the track for interactive shapes, or at one thumbWidth from the left
     * for others. It then reports NoDeform(0, 0), which the listener's when ignores, and resets
     * the shape.
     */
    fun resetThumb() {
        val thumbCenterX = if (activeShape?.isInteractive == true) {
            (trackRect.centerX())
        } else {
            trackRect.left + thumbWidth
        }
        val thumbCenterY = trackRect.centerY()
        thumbRect.set(
            thumbCenterX - thumbWidth,
            thumbCenterY - thumbHeight,
            thumbCenterX + thumbWidth,
            trackRect.centerY() + thumbHeight
        )
        deformSeekbarListener.onProgressChanged(DeformOperation.NoDeform(DeformAmount(0, 0)))
        activeShape?.reset()
        invalidate()
    }

    /**
     * Needed because the listener property's setter is private.
     */
    fun setonProgressChangedListener(deformSeekbarListener: DeformSeekBarListener) {
        this.deformSeekbarListener = deformSeekbarListener
    }
}
