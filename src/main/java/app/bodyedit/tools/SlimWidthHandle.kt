/*
 * Implements a width tool for the body editor: a vertical strip over the image that the user can
 * slide sideways or widen and narrow with two edge handles, with horizontal touches turned into
 * signed warp steps. updateSurface must run first, since it sets the container and base strip that
 * the matrices, hit tests and drawing read. Touches go through onTouchDown, which picks a handle
 * or the strip, then onTouchMove, which updates deformMatrix and clamps it inside the container,
 * then onTouchUp. Separately, calculateProgress maps a touch to a step from -50 to 50, and
 * applyProgress replays it as warp operations relative to the previous step.
 */
package app.bodyedit.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.view.MotionEvent

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import app.deform.DeformAmount
import app.deform.DeformOperation

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton.SlimActionButton
import beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate.SlimTouchState

import kotlin.math.abs

class SlimWidthHandle(
    context: Context,
    override val name: String,
) : BodyShape {
    /**
     * Set on the first calculateProgress call and never cleared, not even by reset, so isModified
     * stays true once a step has been computed.
     */
    private var touched = false

    override val id: String = "width"

    /**
     * Last step passed to applyProgress; each new step emits only the operations needed to move
     * from this value to the new one.
     */
    private var offset = 0
    override var proType: ProType = ProType.Free

    override var isSelected: Boolean = false

    // interactive
    private var touchState: SlimTouchState = SlimTouchState.IDLE
    override fun iconRes(): Int = R.drawable.ic_width

    override fun isModified(): Boolean = touched

    /**
     * Emits warp operations that move the applied amount from offset to step; DeformAmount gets
     * the new step and the size of the change. Crossing zero first undoes the old side fully, then
     * applies the new side from zero. Examples: 10 to 30 gives WarpIncrease(30, 20); -20 to 30
     * gives WarpBackward(-30, 20) then WarpIncrease(30, 30); 40 to 10 gives WarpBackward(10, 30);
     * 20 to -30 gives WarpBackward(30, 20) then WarpDecrease(-30, 30); -40 to -10 gives
     * WarpBackward(-10, 30). An unchanged step emits nothing.
     */
    override fun applyProgress(
        step: Int,
        playAct: (DeformOperation) -> Unit
    ) {
        if (offset < step && step >= 0) {
            // undo a previous decrease before increasing
            val backwardStep = if (offset <= 0) -step else step
            if (offset < 0) playAct.invoke(DeformOperation.Warp.WarpBackward(DeformAmount(backwardStep, abs(offset))))

            // increase width
            playAct.invoke(DeformOperation.Warp.WarpIncrease(DeformAmount(step, if (offset < 0) step else abs(step - offset))))
        } else if (offset > step && step >= 0) {
            // revert part of the increase
            playAct.invoke(DeformOperation.Warp.WarpBackward(DeformAmount(step, abs(offset - step))))
        } else if (offset > step && step <= 0) {
            val backwardStep = if (offset > 0) -step else step
            if (offset > 0) playAct.invoke(DeformOperation.Warp.WarpBackward(DeformAmount(backwardStep, abs(offset))))

            playAct.invoke(DeformOperation.Warp.WarpDecrease(
                DeformAmount(step, if (offset > 0) abs(step) else abs(step - offset))
            )
            )
        } else if (offset < step && step <= 0) {
            playAct.invoke(DeformOperation.Warp.WarpBackward(DeformAmount(step, abs(offset - step))))
        }

        // Stored after the operations, so the next call measures its change from this step.
        offset = step
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any BodyShape with the same id, name and isSelected counts as equal. offset and proType
        // are ignored.
        if (other !is BodyShape) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Uses the same fields as equals. Toggling isSelected changes the hash of an instance already
     * stored in a hashed collection.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override val isInteractive: Boolean = true

    //drawing
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.white)
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }

    /**
     * Rasterized once at its intrinsic size; both handle buttons draw this same bitmap through
     * leftMatrix and rightMatrix.
     */
    private val indicatorBitmap: Bitmap = AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!.toBitmap()

    /**
     * Bitmap bounds in its own pixels, mapped through a button matrix to find where a handle sits
     * on screen.
     */
    private val bitmapRect: RectF =
        RectF(0f, 0f, indicatorBitmap.width.toFloat(), indicatorBitmap.height.toFloat())

    /**
     * Output of hitTestButton's mapped bounds, overwritten on each test.
     */
    private val scratchRect = RectF()
    private val rotatedRect = RectF()

    private val centerPoint = floatArrayOf(0f, 0f)

    /**
     * Half the width of the untouched strip: baseRect spans this many pixels on each side of the
     * container's center.
     */
    private val heightRadius = context.resources.getDimensionPixelSize(R.dimen.body_height_radius)
    private val baseRect = RectF()
    /**
     * Holds the accumulated moves and scales; deformedRect is recomputed as baseRect mapped
     * through it after each change, and neither updateSurface nor reset clears it.
     */
    private val deformMatrix = Matrix()
    private val leftMatrix = Matrix()
    private val rightMatrix = Matrix()
    private val deformedRect = RectF()
    private val containerRect = RectF()

    private val maskColor = ContextCompat.getColor(context, R.color.color_slim_height_mask_color)

    /**
     * Factor that makes the bitmap as wide as action_button_size; for example a 96 px button size
     * and a 48 px bitmap give 2.
     */
    private val buttonScale = context.resources.getDimensionPixelSize(R.dimen.action_button_size).toFloat().div(indicatorBitmap.width)

    override fun rectangles(): List<RectF> {
        return listOf(deformedRect)
    }

    override fun calculateProgress(
        event: MotionEvent,
        rect: RectF
    ): Int {
        if (!touched) touched = true

        // The sign comes only from which side of the rect's center the touch is on.
        val baseStep = if (event.x < rect.centerX()) -50 else 50

        // Touches left of the rect, or at or beyond its right edge, saturate to plus or minus 50;
        // inside, the step grows linearly with distance from center and truncates toward zero.
        // Example: rect 0 to 200, x = 150 gives 50 / 100 * 50 = 25, and x = 50 gives -25.
        return if (event.x < rect.left || event.x >= rect.right) {
            baseStep
        } else {
            val deltaWidth = rect.width() / 2
            val distance = abs(event.x - rect.centerX())

            (distance / deltaWidth * baseStep).toInt()
        }
    }

    /**
     * deformedRect is reset to baseRect but immediately remapped through the kept deformMatrix in
     * updateMatrices, so earlier moves and scales survive a surface change, clamped to the new
     * container.
     */
    override fun updateSurface(rect: RectF) {
        containerRect.set(rect)
        baseRect.set(
            rect.centerX() - heightRadius,
            containerRect.top,
            rect.centerX() + heightRadius,
            containerRect.bottom
        )
        deformedRect.set(baseRect)

        updateMatrices()
    }

    override fun onTouchDown(x: Float, y: Float) {
        // Handles are tested before the strip body, so a touch on a button overlapping the strip
        // picks the button; a miss leaves the state IDLE and later moves do nothing.
        val pairs: SlimActionButton? =
            when {
                hitTestButton(SlimActionButton.LEFT_SCALE, x, y) -> SlimActionButton.LEFT_SCALE
                hitTestButton(SlimActionButton.RIGHT_SCALE, x, y) -> SlimActionButton.RIGHT_SCALE
                hitTestButton(SlimActionButton.SELF, x, y) -> SlimActionButton.SELF
                else -> null
            }

        touchState =
            when (pairs) {
                SlimActionButton.LEFT_SCALE -> SlimTouchState.LEFT_SCALE
                SlimActionButton.RIGHT_SCALE -> SlimTouchState.RIGHT_SCALE
                SlimActionButton.SELF -> SlimTouchState.SELF
                null -> SlimTouchState.IDLE
            }
    }

    override fun onTouchUp() {
        touchState = SlimTouchState.IDLE
    }

    override fun draw(canvas: Canvas) {
        // draw the deform area with stroke
        // Applied after save(), so restore() removes this clip before the buttons are drawn and
        // it does not remain on the canvas after draw returns.
        canvas.save()
        canvas.clipRect(containerRect)
        // Excluding deformedRect from the clip makes the mask and the stroke paint only outside
        // it, so just the outer half of the 4 px stroke shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(deformedRect)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipRect(deformedRect, Region.Op.DIFFERENCE)
        }

        // draw mask outside the deform area
        canvas.drawColor(maskColor)

        // draw stroke
        canvas.drawRect(deformedRect, strokePaint)

        canvas.restore()

        // draw icon buttons
        canvas.drawBitmap(indicatorBitmap, leftMatrix, strokePaint)
        canvas.drawBitmap(indicatorBitmap, rightMatrix, strokePaint)
    }

    override fun onTouchMove(
        event: MotionEvent?,
        dx: Float,
        dy: Float
    ) {
        when (touchState) {
            SlimTouchState.SELF -> {
                // Moves the strip horizontally only, by the negated dx; updateMatrices then pulls
                // it back if it left the container.
                deformMatrix.postTranslate(-dx, 0f)

                deformMatrix.mapRect(deformedRect, baseRect)
                updateMatrices()
            }

            else -> {
                // A null event ends the scale branches, while a strip move above proceeds without
                // one.
                event ?: return
                if (touchState == SlimTouchState.LEFT_SCALE) {
                    val deltaWidth: Float = deformedRect.width()
                    // Scales about the right edge, so the right edge stays put and the left edge
                    // moves out by dx: width 100 and dx 20 give factor 1.2 and width 120. The
                    // guard keeps both the current and new width above zero, so the strip cannot
                    // collapse or flip.
                    if (deltaWidth > 0f && deltaWidth + dx > 0f) deformMatrix.postScale((deltaWidth + dx) / deltaWidth, 1f, deformedRect.right, deformedRect.bottom)

                    deformMatrix.mapRect(deformedRect, baseRect)
                    updateMatrices()
                } else if (touchState == SlimTouchState.RIGHT_SCALE) {
                    val deltaWidth: Float = deformedRect.width()
                    // Mirror of the left case, scaling about the left edge by (width - dx) /
                    // width: dx 20 on width 100 gives 0.8 and width 80.
                    if (deltaWidth > 0f && deltaWidth - dx > 0f) deformMatrix.postScale((deltaWidth - dx) / deltaWidth, 1f, deformedRect.left, deformedRect.bottom)

                    deformMatrix.mapRect(deformedRect, baseRect)
                    updateMatrices()
                }
            }
        }
    }

    /**
     * SELF tests against the strip as currently deformed; each handle tests the bitmap bounds
     * placed by its own matrix.
     */
    private fun hitTestButton(
        type: SlimActionButton,
        touchX: Float,
        touchY: Float
    ): Boolean {
        val matrix =
            when (type) {
                SlimActionButton.LEFT_SCALE -> leftMatrix
                SlimActionButton.RIGHT_SCALE -> rightMatrix
                SlimActionButton.SELF -> deformMatrix
            }

        val rect = if (type == SlimActionButton.SELF) baseRect else bitmapRect
        matrix.mapRect(scratchRect, rect)

        return scratchRect.contains(touchX, touchY)
    }

    /**
     * Nudges deformMatrix so the strip stays inside containerRect, then places the buttons on its
     * edges. Example: a mapped left of -30 against a container left of 0 gives dx 30. If the strip
     * is wider than the container, the right-edge check runs last and wins, aligning the right
     * edges; only translation is applied, so an oversize width is kept.
     */
    private fun updateMatrices() {
        val mapRect = RectF()
        deformMatrix.mapRect(mapRect, baseRect)

        var dx = 0f
        var dy = 0f

        if (mapRect.left < containerRect.left) {
            dx = containerRect.left - mapRect.left
        }
        if (mapRect.top < containerRect.top) {
            dy = containerRect.top - mapRect.top
        }
        if (mapRect.right > containerRect.right) {
            dx = containerRect.right - mapRect.right
        }
        if (mapRect.bottom > containerRect.bottom) {
            dy = containerRect.bottom - mapRect.bottom
        }

        deformMatrix.postTranslate(dx, dy)

        deformMatrix.mapRect(deformedRect, baseRect)

        // The left button is centered horizontally on the strip's left edge, with its top at the
        // strip's vertical middle.
        centerPoint[0] = deformedRect.left
        centerPoint[1] = deformedRect.centerY()

        // left button matrix
        leftMatrix.setScale(buttonScale, buttonScale)
        leftMatrix.postTranslate(
            centerPoint[0] - indicatorBitmap.width * buttonScale / 2,
            centerPoint[1]
        )

        leftMatrix.mapRect(rotatedRect, bitmapRect)
        leftMatrix.postRotate(0f, rotatedRect.centerX(), rotatedRect.centerY())

        // right button matrix
        centerPoint[0] = deformedRect.right
        // Same placement on the strip's right edge.
        centerPoint[1] = deformedRect.centerY()

        rightMatrix.setScale(buttonScale, buttonScale)
        rightMatrix.postTranslate(
            centerPoint[0] - indicatorBitmap.width * buttonScale / 2,
            centerPoint[1]
        )

        rightMatrix.mapRect(rotatedRect, bitmapRect)
        rightMatrix.postRotate(0f, rotatedRect.centerX(), rotatedRect.centerY())
    }

    /**
     * Clears only the step history and touch mode; touched, deformMatrix and the strip's position
     * are kept.
     */
    override fun reset() {
        offset = 0
        touchState = SlimTouchState.IDLE
    }
}
