/*
 * Provides a resizable waist gizmo on a canvas and turns horizontal drag positions into slide
 * deform steps. updateSurface places a base rectangle in the container, and transformMatrix
 * collects every later scale and move. onTouchDown picks a handle or the body into touchState,
 * onTouchMove changes transformMatrix for that state, and onTouchUp clears it. updateLayout keeps
 * the result inside the container and rebuilds the handle matrices and guide path that draw and
 * hitTest read. updateSurface must run first, because until then containerRect and baseRect are
 * empty.
 */
package app.bodyedit.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import app.deform.DeformAmount
import app.deform.DeformOperation
import androidx.core.graphics.drawable.toBitmap
import androidx.core.content.ContextCompat
import androidx.appcompat.content.res.AppCompatResources
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton.WaistActionButton
import beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate.WaistTouchState
import kotlin.math.abs

class WaistDeformer(
    context: Context,
    override val name: String,
) : BodyShape{
    override var isSelected: Boolean = false
    override var proType: ProType = ProType.Free
    var touched: Boolean = false
    /**
     * Set by onTouchDown, read by onTouchMove to choose which edge moves, and set back to IDLE by
     * onTouchUp and reset.
     */
    var touchState = WaistTouchState.IDLE
    /**
     * Always baseRect mapped through transformMatrix; rectangles() hands out this same instance,
     * so callers see every later change.
     */
    val waistRect = RectF()
    /**
     * The rectangle before any transform; scale limits in onTouchMove are ratios against its size,
     * not the current size.
     */
    private val baseRect = RectF()
    private val verticalRadius = context.resources.getDimensionPixelSize(R.dimen.default_waist_vertical_radius).toFloat()
    private val horizontalRadius = context.resources.getDimensionPixelSize(R.dimen.default_waist_horizontal_radius).toFloat()
    private val indicatorBitmap = AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!.toBitmap()
    /**
     * Makes the drawn indicator action_button_size wide; for example a 48 px bitmap and a 96 px
     * button size give a scale of 2.
     */
    private val indicatorScale = context.resources.getDimensionPixelSize(R.dimen.action_button_size).toFloat() / indicatorBitmap.width.toFloat()
    /**
     * Unscaled bitmap bounds, mapped through each handle matrix to place and hit-test that handle.
     */
    private val bitmapBounds = RectF(0f, 0f, indicatorBitmap.width.toFloat(), indicatorBitmap.height.toFloat())
    private val hitRect = RectF()
    private val indicatorRect = RectF()
    private val containerRect = RectF()
    private val leftMatrix = Matrix()
    private val topMatrix = Matrix()
    private val rightMatrix = Matrix()
    private val bottomMatrix = Matrix()
    /**
     * Kept across updateSurface calls, so a new container applies the collected transform to the
     * new base rectangle.
     */
    private val transformMatrix = Matrix()
    private val pointBuffer = FloatArray(2)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.white)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    // Configured but never used for drawing.
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.white)
        strokeWidth = 5f
        style = Paint.Style.STROKE
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, android.R.color.white)
        strokeWidth = 5f
        style = Paint.Style.FILL
    }
    private val guidePath = Path()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Last level passed to applyProgress, used as the starting point for the next step's direction
     * and size.
     */
    var level = 0

    override val id = ID

    override fun iconRes() = R.drawable.ic_waist

    override fun isModified(): Boolean = touched

    override val isInteractive = false

    override fun calculateProgress(
        event : MotionEvent, viewRectF: RectF): Int {
        if (touched.not()) {
            touched = true
        }
        // Positions at or left of the view give 0, at or right of it give 50, and others scale
        // linearly; with left 100, width 400 and x 300 the result is (200 / 400) * 50 = 25.
        val amount = when {
            (event.x <= viewRectF.left || event.x >= viewRectF.right) -> {
                if (event.x <= viewRectF.left) 0 else 50
            }
            else -> {
                ((abs(event.x - viewRectF.left) / viewRectF.width()) * 50).toInt()
            }
        }
        return amount
    }

    override fun updateSurface(containerRectangle: RectF) {
        containerRect.set(containerRectangle)
        // Centered horizontally, with its top on the container's center line and extending down;
        // center (500, 800), horizontalRadius 150 and verticalRadius 200 give (350, 800, 650,
        // 1000).
        baseRect.set(
            containerRectangle.centerX() - horizontalRadius,
            containerRectangle.centerY(),
            containerRectangle.centerX() + horizontalRadius,
            containerRectangle.centerY() + verticalRadius
        )
        waistRect.set(baseRect)
        updateLayout()
    }

    private fun updateLayout() {
        // Shift the transformed rectangle back inside the container.
        val mappedBounds = RectF()
        transformMatrix.mapRect(mappedBounds, baseRect)
        var translateX = 0f
        var translateY = 0f
        // When the transformed rectangle is wider than the container both checks hit, and the
        // right-side one runs later, so it wins; the same holds for bottom over top.
        if (mappedBounds.left < containerRect.left) {
            translateX = containerRect.left - mappedBounds.left
        }
        if (mappedBounds.top < containerRect.top) {
            translateY = containerRect.top - mappedBounds.top
        }
        if (mappedBounds.right > containerRect.right) {
            translateX = containerRect.right - mappedBounds.right
        }
        if (mappedBounds.bottom > containerRect.bottom) {
            translateY = containerRect.bottom - mappedBounds.bottom
        }
        // Post-concatenated into transformMatrix, so the correction stays in place for later drags
        // instead of being redone on every frame.
        transformMatrix.postTranslate(translateX, translateY)
        transformMatrix.mapRect(waistRect, baseRect)

        pointBuffer[0] = waistRect.left
        pointBuffer[1] = waistRect.centerY()
        val leftX = pointBuffer[0]
        val leftY = pointBuffer[1]
        // Displayed handle width; the height uses the same scale.
        val size = indicatorBitmap.width.toFloat() * indicatorScale
        // Left handle: its left edge sits on waistRect.left and it is centered on the vertical
        // midline.
        leftMatrix.setScale(indicatorScale, indicatorScale)
        leftMatrix.postTranslate(leftX, leftY - size / 2f)
        leftMatrix.mapRect(indicatorRect, bitmapBounds)
        // indicatorRect is scratch reused by every handle; left and right handles turn by zero
        // degrees and top and bottom by 90, each around its own center.
        leftMatrix.postRotate(0f, indicatorRect.centerX(), indicatorRect.centerY())

        pointBuffer[0] = waistRect.centerX()
        pointBuffer[1] = waistRect.top
        // Top handle is centered on the middle of the top edge.
        val topX = pointBuffer[0] - size / 2f
        val topY = pointBuffer[1] - size / 2f
        topMatrix.setScale(indicatorScale,indicatorScale)
        topMatrix.postTranslate(topX, topY)
        topMatrix.mapRect(indicatorRect, bitmapBounds)
        topMatrix.postRotate(90f, indicatorRect.centerX(), indicatorRect.centerY())

        pointBuffer[0] = waistRect.right
        pointBuffer[1] = waistRect.centerY()
        // Right handle's right edge lines up with waistRect.right.
        val rightX = pointBuffer[0] - size
        val rightY = pointBuffer[1] - size / 2f
        rightMatrix.setScale(indicatorScale, indicatorScale)
        rightMatrix.postTranslate(rightX, rightY)
        rightMatrix.mapRect(indicatorRect, bitmapBounds)
        rightMatrix.postRotate(0f, indicatorRect.centerX(), indicatorRect.centerY())

        pointBuffer[0] = waistRect.centerX()
        pointBuffer[1] = waistRect.bottom
        // Bottom handle is centered on the middle of the bottom edge.
        val bottomX = pointBuffer[0] - size / 2f
        val bottomY = pointBuffer[1] - size / 2f
        bottomMatrix.setScale(indicatorScale, indicatorScale)
        bottomMatrix.postTranslate(bottomX, bottomY)
        bottomMatrix.mapRect(indicatorRect, bitmapBounds)
        bottomMatrix.postRotate(90f, indicatorRect.centerX(), indicatorRect.centerY())

        // Two curves run from the top corners to the bottom corners, bending inward, with control
        // points a third of the way toward the center at mid height; for left 350 and centerX 500
        // the control x is 400. A vertical center line runs between them.
        guidePath.reset()
        guidePath.moveTo(waistRect.left, waistRect.top)
        guidePath.quadTo(
            waistRect.left + ((waistRect.centerX() - waistRect.left) / 3f),
            waistRect.centerY(),
            waistRect.left,
            waistRect.bottom
        )
        guidePath.moveTo(waistRect.centerX(), waistRect.top)
        guidePath.lineTo(waistRect.centerX(), waistRect.bottom)
        guidePath.moveTo(waistRect.right, waistRect.top)
        guidePath.quadTo(
            waistRect.right - ((waistRect.right - waistRect.centerX()) / 3f),
            waistRect.centerY(),
            waistRect.right,
            waistRect.bottom
        )
    }

    override fun onTouchMove(motionEvent: MotionEvent?, dx: Float, dy: Float) {

        when (touchState) {
            WaistTouchState.IDLE -> {

            }
            WaistTouchState.LEFT_SCALE -> {
                if (motionEvent != null) {
                    // Scales about the right edge so only the left edge moves; for a base and
                    // current width of 300 and dx of 30, newWidth is 330 and scale is 1.1.
                    val newWidth = waistRect.width() + dx
                    val scale = newWidth / waistRect.width()
                    // Width must stay strictly between 0.3 and 1.5 times the base width; a failing
                    // step returns before any state changes.
                    if (newWidth / baseRect.width() <= 0.3f || newWidth / baseRect.width() >= 1.5f) return
                    transformMatrix.postScale(scale,1f, waistRect.right, waistRect.bottom)
                    transformMatrix.mapRect(waistRect, baseRect)
                    updateLayout()
                }
            }
            WaistTouchState.TOP_SCALE -> {
                if (motionEvent != null) {
                    val newHeight = waistRect.height() + dy
                    val scale = newHeight / waistRect.height()
                    // Height has looser limits, strictly between 0.3 and 3.0 times the base
                    // height.
                    if (newHeight / baseRect.height() <= 0.3f || newHeight / baseRect.height() >= 3.0f) return
                    // Pivot on the bottom edge, so the top edge follows the drag.
                    transformMatrix.postScale(1f,scale, waistRect.left, waistRect.bottom)
                    transformMatrix.mapRect(waistRect, baseRect)
                    updateLayout()
                }
            }
            WaistTouchState.RIGHT_SCALE -> {
                if (motionEvent != null) {
                    // The right handle subtracts dx where the left one adds it, and scales about
                    // the left edge.
                    val newWidth = waistRect.width() + (-dx)
                    val scale = newWidth / waistRect.width()
                    if (newWidth / baseRect.width() <= 0.3f || newWidth / baseRect.width() >= 1.5f) return
                    transformMatrix.postScale(scale,1f, waistRect.left, waistRect.bottom)
                    transformMatrix.mapRect(waistRect, baseRect)
                    updateLayout()
                }
            }
            WaistTouchState.BOTTOM_SCALE -> {
                if (motionEvent != null) {
                    val newHeight = waistRect.height() + (-dy)
                    // Same height limits as the top handle, checked here before the scale ratio is
                    // computed; the pivot is the top edge.
                    if (newHeight / baseRect.height() <= 0.3f || newHeight / baseRect.height() >= 3.0f) return
                    val scale = newHeight / waistRect.height()
                    transformMatrix.postScale(1f, scale, waistRect.left, waistRect.top)
                    transformMatrix.mapRect(waistRect, baseRect)
                    updateLayout()
                }
            }
            WaistTouchState.SELF -> {
                // Moves the whole rectangle by the negated deltas; updateLayout then pushes it
                // back if it leaves the container.
                transformMatrix.postTranslate(-dx, -dy)
                transformMatrix.mapRect(waistRect, baseRect)
                updateLayout()
            }
        }
    }

    override fun onTouchDown(touchX : Float, touchY : Float) {
        // Checks run in a fixed order: left, top, right, bottom, then body. A touch inside both a
        // handle and the body therefore picks the handle.
        var button: WaistActionButton? = null
        when {
            hitTest(WaistActionButton.LEFT_SCALE, touchX, touchY) -> {
                button = WaistActionButton.LEFT_SCALE
            }

            hitTest(WaistActionButton.TOP_SCALE, touchX, touchY) -> {
                button = WaistActionButton.TOP_SCALE
            }

            hitTest(WaistActionButton.RIGHT_SCALE, touchX, touchY) -> {
                button = WaistActionButton.RIGHT_SCALE
            }

            hitTest(WaistActionButton.BOTTOM_SCALE, touchX, touchY) -> {
                button = WaistActionButton.BOTTOM_SCALE
            }

            hitTest(WaistActionButton.SELF, touchX, touchY) -> {
                button = WaistActionButton.SELF
            }
        }
        // A touch that hits nothing gives IDLE, so the moves that follow do nothing.
        touchState = when (button) {
            null -> WaistTouchState.IDLE
            WaistActionButton.LEFT_SCALE -> WaistTouchState.LEFT_SCALE
            WaistActionButton.TOP_SCALE -> WaistTouchState.TOP_SCALE
            WaistActionButton.RIGHT_SCALE -> WaistTouchState.RIGHT_SCALE
            WaistActionButton.BOTTOM_SCALE -> WaistTouchState.BOTTOM_SCALE
            WaistActionButton.SELF -> WaistTouchState.SELF
        }
    }

    private fun hitTest(button: WaistActionButton, touchX : Float, touchY : Float): Boolean {
        // Uses the matrices from the last updateLayout; the body uses transformMatrix on baseRect,
        // which gives waistRect.
        val matrix = when (button) {
            WaistActionButton.LEFT_SCALE -> leftMatrix
            WaistActionButton.TOP_SCALE -> topMatrix
            WaistActionButton.RIGHT_SCALE -> rightMatrix
            WaistActionButton.BOTTOM_SCALE -> bottomMatrix
            WaistActionButton.SELF -> transformMatrix
        }
        val targetRect = if (button == WaistActionButton.SELF) {
            baseRect
        } else {
            bitmapBounds
        }
        // mapRect stores the axis-aligned bounds of the rotated handle in a reused scratch
        // rectangle. RectF.contains includes the left and top edges but not the right and bottom
        // ones.
        matrix.mapRect(hitRect, targetRect)
        return hitRect.contains(touchX, touchY)
    }

    override fun onTouchUp() {
        touchState = WaistTouchState.IDLE
    }

    /**
     * Only level and touchState go back to their start values; touched, transformMatrix and
     * waistRect keep their current values.
     */
    override fun reset() {
        level = 0
        touchState = WaistTouchState.IDLE
    }

    override fun rectangles(): List<RectF> {
        return listOf(waistRect)
    }

    override fun applyProgress(level: Int, onDeform: (DeformOperation) -> Unit) {
        // Sends at most one operation, carrying the target level and the size of the step; going
        // from 10 to 25 sends SlideForward(DeformAmount(25, 15)), and an equal level sends
        // nothing.
        when {
            this.level < level -> {
                onDeform.invoke(
                    DeformOperation.Slide.SlideForward(
                        DeformAmount(level, abs(level - this.level))
                    )
                )
            }
            this.level > level -> {
                onDeform.invoke(
                    DeformOperation.Slide.SlideBackward(
                        DeformAmount(level, abs(this.level - level))
                    )
                )
            }
        }
        // Stored after the callback, so the next call measures its step from this level.
        this.level = level
    }

    override fun draw(canvas: Canvas) {
        // The clip is saved and restored, so it does not remain on the canvas after this call.
        canvas.save()
        canvas.clipRect(containerRect)
        // Drawn in this order: guide path, the four handles, then a filled dot of radius 12 at the
        // rectangle's center.
        canvas.drawPath(guidePath, strokePaint)
        canvas.drawBitmap(indicatorBitmap, leftMatrix, bitmapPaint)
        canvas.drawBitmap(indicatorBitmap, topMatrix, bitmapPaint)
        canvas.drawBitmap(indicatorBitmap, rightMatrix, bitmapPaint)
        canvas.drawBitmap(indicatorBitmap, bottomMatrix, bitmapPaint)
        canvas.drawCircle(waistRect.centerX(), waistRect.centerY(), 12f, handlePaint)
        canvas.restore()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any BodyShape with the same id, name and selection state counts as equal, whatever its
        // class.
        if (other !is BodyShape) return false
        if (ID != other.id) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = ID.hashCode()
        result = 31 * result + name.hashCode()
        // isSelected is part of both equality and the hash, so toggling selection changes hashCode.
        result = 31 * result + isSelected.hashCode()
        return result
    }

    companion object {
        /**
         * Shared by every instance, and used by id, equals and hashCode.
         */
        private val ID = "waist"
    }
}
