/*
 * Places a draggable, scalable hip guide over an image and turns horizontal drags into signed
 * twist amounts. updateSurface sets a base rectangle below the container's centre, and matrix
 * carries every later move and scale. updateLayout rebuilds bounds, the corner icon's matrix and
 * the outline path from matrix, and keeps the shape inside containerRect. onTouchDown picks a mode
 * from the area that was hit, onTouchMove acts on that mode, and onTouchUp returns to idle.
 * calculateProgress yields a value in -50..50, and applyProgress turns the step from the last
 * applied value into Twist operations.
 */
package app.bodyedit.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent


import app.deform.DeformAmount
import app.deform.DeformOperation
import app.deform.DeformOperation.Twist
import app.viewutil.getScale
import app.viewutil.isScaleOutOfRange
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton.HipActionButton
import beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate.HipTouchState
import androidx.core.graphics.drawable.toBitmap
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import kotlin.math.abs
import kotlin.math.hypot

class HipGizmo(context: Context, override val name: String) : BodyShape {

    override var isSelected: Boolean = false

    override var proType: ProType = ProType.Free

    private val bounds = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Radius in pixels; updateSurface sizes the base rectangle from it.
     */
    private val radius = context.resources.getDimensionPixelSize(R.dimen.default_hip_radius).toFloat()
    private val icon: Bitmap = AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!.toBitmap()
    /**
     * Factor that makes the drawn icon as wide as the action button dimension, whatever the
     * bitmap's own width.
     */
    private val iconScale = context.resources.getDimensionPixelSize(R.dimen.action_button_size).toFloat() /
            icon.width.toFloat()

    private val baseRect = RectF()
    private val containerRect = RectF()
    private val iconMatrix = Matrix()
    /**
     * Unscaled hit area of the icon, a square that uses the bitmap width for both sides; hitButton
     * maps it through iconMatrix.
     */
    private val iconRect = RectF().apply {
        set(0f, 0f, icon.width.toFloat(), icon.width.toFloat())
    }
    private val tmpRect = RectF()
    /**
     * Maps baseRect into view coordinates and holds all translation from dragging, clamping and
     * scaling; reset() leaves it unchanged.
     */
    private val matrix = Matrix()
    /**
     * Scratch space for the inverse of matrix while scaling.
     */
    private val tmpMatrix = Matrix()
    private val path = Path()
    /**
     * Scratch space for the bottom-right corner of bounds, where the icon is anchored.
     */
    private val point = FloatArray(2)
    /**
     * Progress last passed to applyProgress, so each call deforms only by the difference to the
     * new target.
     */
    private var offset = 0
    /**
     * Set by the first calculateProgress and not cleared by reset(), so isModified stays true
     * after a reset.
     */
    private var touched = false

    private var touchState = HipTouchState.IDLE

    /**
     * Returns the gizmo area with 48 scaled pixels (1.5 × 32) cut from each side, the same inset
     * as the ends of the centre line; e.g. at scale 1 a bounds 264 wide yields a rectangle 168
     * wide.
     */
    override fun rectangles(): List<RectF> = listOf(RectF(
            matrix.getScale() * 32f * 3f / 2f + bounds.left,
            bounds.top,
            bounds.right - matrix.getScale() * 32f * 3f / 2f,
            bounds.bottom
        ))

    /**
     * Copy of the previous accepted move event in scale mode; this class recycles it when it is
     * replaced, on reset and on touch up.
     */
    private var downEvent: MotionEvent? = null

    /**
     * Clears progress and touch state but keeps matrix and touched, so position, size and
     * isModified survive.
     */
    override fun reset() {
        offset = 0
        downEvent?.recycle()
        downEvent = null
        touchState = HipTouchState.IDLE
    }

    override fun iconRes() = R.drawable.ic_hip

    override fun isModified(): Boolean = touched

    override val id = ID

    override val isInteractive = true

    /**
     * Maps the horizontal position to a signed amount: left of centre is negative and right is
     * positive, scaled by the distance from the centre over half the width. E.g. in a view 200
     * wide at left 0, x = 150 gives 50/100 × 50 = 25 and x = 50 gives -25. An x outside the view
     * gives the full ±50.
     */
    override fun calculateProgress(event: MotionEvent, viewRectF: RectF): Int {
        if (!touched) {
            touched = true
        }
        val sgn = if (event.x < viewRectF.centerX()) -DEFAULT_AMOUNT else DEFAULT_AMOUNT

        val amount = if (event.x < viewRectF.left || event.x >= viewRectF.right) {
            sgn
        } else {
            (abs(event.x - viewRectF.centerX()) / (viewRectF.width() / 2f) * sgn).toInt()
        }
        return amount
    }

    /**
     * Emits operations for the move from offset to target and undoes the opposite side first when
     * the move crosses zero (pairs are the DeformAmount arguments). E.g. -20 → 30 sends
     * TwistBackward(-30, 20) then TwistIncrease(30, 30); 10 → 30 sends TwistIncrease(30, 20); 30 →
     * 10 sends TwistBackward(10, 20); 20 → -30 sends TwistBackward(30, 20) then TwistDecrease(-30,
     * 30); -30 → -10 sends TwistBackward(-10, 20).
     */
    override fun applyProgress(target: Int, onDeform: (DeformOperation) -> Unit) {
        // In order, the branches cover target ≥ 0 above offset, 0 ≤ target < offset, target < 0
        // below offset, and offset < target < 0; the first two take a target of 0 from either
        // side.
        if (offset < target && target >= 0) {
            // 増加方向
            if (offset < 0) {
                // 逆側の変形を戻す
                onDeform(Twist.TwistBackward(
                    DeformAmount(if (offset <= 0) -target else target, abs(offset))
                ))
            }
            // When starting from a negative offset, that side was just undone, so the whole target
            // is applied; otherwise only the gap is applied.
            onDeform(Twist.TwistIncrease(
                DeformAmount(target, if (offset < 0) {
                    target
                } else {
                    abs(target - offset)
                })
            ))
        } else if (target in 0..< offset) {
            // 減少方向
            onDeform(Twist.TwistBackward(
                DeformAmount(target, abs(offset - target))
            ))
        } else if (offset > target && target <= 0) {
            // 減少方向へ
            if (offset > 0) {
                // 逆側の変形を戻す
                onDeform(Twist.TwistBackward(
                    DeformAmount(if (offset > 0) -target else target, abs(offset))
                ))
            }
            // Likewise applies the full |target| after undoing a positive offset, and |target -
            // offset| otherwise.
            onDeform(
                Twist.TwistDecrease(DeformAmount(
                    target,
                    abs(if (offset > 0) {
                        target
                    } else {
                        target - offset
                    })
                ))
            )
        } else if (target in (offset + 1)..<1) {
            // 増加方向へ
            onDeform(
                Twist.TwistBackward(DeformAmount(
                    target,
                    abs(offset - target)
                ))
            )
        }
        // Also recorded when no branch matched, which happens only when target equals offset.
        offset = target
    }

    /**
     * Counts any BodyShape with the same id, name and selection state as equal, so the result
     * changes when isSelected flips.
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
     * Combines name and isSelected, the fields that equals also compares, with a fixed constant;
     * changing isSelected changes the hash.
     */
    override fun hashCode(): Int {
        // 3202641 is "hip".hashCode() * 31
        val result = (3202641 + name.hashCode()) * 31
        return isSelected.hashCode() + result
    }

    /**
     * Tests a view-space point against a button's local rectangle mapped through that button's
     * matrix: SCALE uses iconRect with iconMatrix, and SELF uses baseRect with matrix.
     */
    private fun hitButton(button: HipActionButton, x: Float, y: Float): Boolean {
        val mat = when (button) {
            HipActionButton.SCALE -> iconMatrix
            HipActionButton.SELF -> matrix
        }
        val rect = when (button) {
            HipActionButton.SCALE -> iconRect
            HipActionButton.SELF -> baseRect
        }
        tmpRect.set(rect)
        mat.mapRect(tmpRect)
        return tmpRect.contains(x, y)
    }

    /**
     * Stores the container and builds the unscaled base rectangle below its centre, 2·radius + 64
     * wide and radius + 64 tall; e.g. radius 100 at centre (500, 500) gives (336, 664, 600, 828).
     * updateLayout then applies the existing matrix and clamps the result.
     */
    override fun updateSurface(containerRectangle: RectF) {
        containerRect.set(containerRectangle)
        baseRect.set(
            containerRectangle.centerX() - radius - 64f,
            containerRectangle.centerY() + radius + 64f,
            containerRectangle.centerX() + radius,
            containerRectangle.centerY() + radius * 2f + 128f
        )
        bounds.set(baseRect)
        updateLayout()
    }

    /**
     * Rebuilds everything that is drawn and hit-tested from matrix; called after every change to
     * the container or matrix.
     */
    private fun updateLayout() {
        val rect = RectF()
        matrix.mapRect(rect, baseRect)
        // Shift that pulls the mapped rectangle back inside the container. A right or bottom
        // overflow overrides a left or top one, so a rectangle wider than the container ends up
        // aligned to its right edge. E.g. a left edge at -20 with the right edge inside gives a
        // shift of 20 px to the right.
        val tx = if (rect.left < containerRect.left) {
            containerRect.left - rect.left
        } else 0f
        val ty = if (rect.top < containerRect.top) {
            containerRect.top - rect.top
        } else 0f
        val cx = if (rect.right > containerRect.right) {
            containerRect.right - rect.right
        } else tx
        val cy = if (rect.bottom > containerRect.bottom) {
            containerRect.bottom - rect.bottom
        } else ty

        // Adds the shift in view space, after any scale already in matrix, so the clamp carries
        // into later moves.
        matrix.postTranslate(cx, cy)
        matrix.mapRect(bounds, baseRect)

        point[0] = bounds.right
        point[1] = bounds.bottom

        val r = icon.width.toFloat() * iconScale
        iconMatrix.setScale(iconScale, iconScale)
        // Anchors the icon so that its top-left corner sits a quarter of its drawn size above and
        // left of the bottom-right corner of bounds.
        iconMatrix.postTranslate(
            point[0] - r / 2f / 2f,
            point[1] - r / 2f / 2f
        )

        path.reset()
        // Inset that grows with the gizmo's scale, so the outline keeps its proportions when
        // scaled.
        val ml = 32f * matrix.getScale()
        // Left bracket: a curve from the inset top to the inset bottom that bends out toward the
        // left edge at mid height.
        path.moveTo(bounds.left + ml, bounds.top)
        path.quadTo(
            bounds.left, bounds.centerY(),
            bounds.left + ml, bounds.bottom
        )

        // Mirror of the left bracket on the right side.
        path.moveTo(bounds.right - ml, bounds.top)
        path.quadTo(
            bounds.right, bounds.centerY(),
            bounds.right - ml, bounds.bottom
        )

        // Horizontal line through the centre, ending 1.5 insets in from each side.
        path.moveTo(bounds.left + 3f * ml / 2f, bounds.centerY())
        path.lineTo(bounds.right - 3f * ml / 2f, bounds.centerY())
    }

    override fun onTouchDown(x: Float, y: Float) {
        // SCALE is tested first, so the icon, which overlaps the corner of bounds, wins over a
        // drag of the body.
        val handledButton = if (hitButton(HipActionButton.SCALE, x, y)) {
            HipActionButton.SCALE
        } else if (hitButton(HipActionButton.SELF, x, y)) {
            HipActionButton.SELF
        } else null
        touchState = when (handledButton) {
            null -> HipTouchState.IDLE
            HipActionButton.SCALE -> HipTouchState.SCALE
            HipActionButton.SELF -> HipTouchState.SELF
        }
    }

    /**
     * Ends any gesture; moving or scaling again needs a new onTouchDown.
     */
    override fun onTouchUp() {
        downEvent?.recycle()
        downEvent = null
        touchState = HipTouchState.IDLE
    }

    override fun onTouchMove(event: MotionEvent?, dx: Float, dy: Float) {
        when (touchState) {
            HipTouchState.SELF -> {
                // Translates by the negated deltas; updateLayout then clamps the result into the
                // container.
                matrix.postTranslate(-dx, -dy)
                matrix.mapRect(bounds, baseRect)
                updateLayout()
            }
            HipTouchState.SCALE -> {
                if (event == null) return
                // Copies the event so that it can be kept after this call as downEvent.
                val e = MotionEvent.obtain(event)
                // The first move in scale mode becomes the reference, which gives a ratio of 1.
                if (downEvent == null) {
                    downEvent = e
                }
                val tmp = floatArrayOf(bounds.centerX(), bounds.centerY())
                // Only drags to the lower right of the center scale the gizmo
                if (e.x < tmp[0] || e.y < tmp[1]) {
                    if (e !== downEvent) e.recycle()
                    return
                }
                val dist = hypot(e.x.toDouble() - tmp[0], e.y.toDouble() - tmp[1]).toFloat()
                val downDist = hypot(
                    downEvent!!.x.toDouble() - tmp[0],
                    downEvent!!.y.toDouble() - tmp[1]
                ).toFloat()
                // Ratio to the previous accepted move, not to the first one, so scaling compounds
                // step by step; e.g. distances of 100 and then 110 give 1.1.
                val sc = dist / downDist
                if (!matrix.isScaleOutOfRange(sc)) {
                    tmpMatrix.reset()
                    val a = floatArrayOf(tmp[0], tmp[1])
                    matrix.invert(tmpMatrix)
                    tmpMatrix.mapPoints(a)
                    // The view-space centre is mapped back through the inverse, so scaling about
                    // it keeps the centre fixed on screen.
                    matrix.preScale(sc, sc, a[0], a[1])
                    matrix.mapRect(bounds, baseRect)
                    updateLayout()
                }

                // The current event becomes the reference for the next move; the old copy is
                // recycled unless it is the same object.
                if (downEvent !== e) downEvent?.recycle()
                downEvent = e
            }
            else -> {}
        }
    }

    /**
     * Draws the outline and the icon with the same paint, clipped to the container.
     */
    override fun draw(canvas: Canvas) {
        // The clip is saved and restored, so it does not remain on the canvas after this call.
        canvas.save()
        canvas.clipRect(containerRect)
        canvas.drawPath(path, paint)
        canvas.drawBitmap(icon, iconMatrix, paint)
        canvas.restore()
    }

    companion object {
        /**
         * Magnitude of calculateProgress at and beyond the view's edges.
         */
        private const val DEFAULT_AMOUNT = 50
        const val ID = "hip"
    }

    /**
     * Declared after the properties, so it runs once paint exists; it sets the white 4 px stroke
     * used for both the path and the icon.
     */
    init {
        paint.color = ContextCompat.getColor(context, android.R.color.white)
        paint.strokeWidth = 4f
        paint.style = Paint.Style.STROKE
    }
}
