/*
 * Draws a movable, resizable circle over a photo and turns a horizontal drag into stepwise shift
 * operations for a deform callback. The circle starts centred in the container given to
 * updateSurface. onTouchDown picks either the corner handle or the circle body, onTouchMove then
 * translates or scales the shared transform, and onTouchUp ends the gesture. Each transform change
 * is followed by layoutButtons, which pulls the circle back inside the container and repositions
 * the handle icon, so displayRect and iconMatrix follow transform. Separately, calculateProgress
 * maps a pointer x to a value in -50..50, and applyProgress turns changes of that value into
 * operations.
 */
package app.bodyedit.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import app.deform.DeformAmount
import app.deform.DeformOperation
import app.viewutil.getScale
import app.viewutil.isScaleOutOfRange
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton.BloatActionButton
import beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate.BloatTouchState
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.hypot
import androidx.appcompat.content.res.AppCompatResources

class BloatTool(context: Context, override val name: String) : BodyShape {
    override val id: String
        get() = "bloat"

    override fun iconRes(): Int = R.drawable.ic_bloat

    /**
     * touched becomes true on the first calculateProgress call and nothing in this class clears
     * it, including reset.
     */
    override fun isModified(): Boolean = touched

    override var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
    private var selected: Boolean = false
    private var currentProType = ProType.Free
    override var proType: ProType
        get() = currentProType
        set(value) {
            currentProType = value
        }
    override val isInteractive: Boolean = true

    private var touched: Boolean = false
    /**
     * Chosen in onTouchDown, read by onTouchMove, and set back to IDLE by onTouchUp and reset.
     */
    private var touchState: BloatTouchState = BloatTouchState.IDLE

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Radius in pixels of the untransformed circle; it also sizes the fixed centre dot in draw.
     */
    private val radius = context.run {
        resources.getDimensionPixelSize(R.dimen.bloat_radius).toFloat()
    }
    /**
     * circleRect holds the circle bounds in untransformed coordinates; transform maps it into
     * displayRect, the on-screen bounds used for drawing and returned by rectangles.
     */
    private val circleRect = RectF()
    private val displayRect: RectF = RectF()
    private val handleRect: RectF = RectF()
    private val containerRect: RectF = RectF()
    /**
     * transform accumulates drag translations and scale steps. inverse is scratch space for
     * mapping the scale pivot back into untransformed coordinates.
     */
    private val transform = Matrix()
    private val inverse = Matrix()
    private val icon = AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!
        .run { this.toBitmap() }
    private val iconMatrix: Matrix = Matrix()
    private val scaleRect: RectF = RectF()
    /**
     * iconRect is the bitmap's real bounds, used to find the handle centre; scaleRect, set in init
     * as a square of the icon width, is the handle hit area.
     */
    private val iconRect: RectF = RectF(0f, 0f, icon.width.toFloat(), icon.height.toFloat())
    private val tempRect: RectF = RectF()
    /**
     * Makes the drawn icon as wide as action_button_size: a 96 px dimension and a 48 px bitmap
     * give iconScale 2.
     */
    private val iconScale = context.run { resources.getDimensionPixelSize(R.dimen.action_button_size) / icon.width.toFloat() }
    /**
     * Last displacement passed to applyProgress; each new operation is measured against it.
     */
    private var lastDeform: Int = 0
    /**
     * Owned copy of the previous move event during a scale drag; it is recycled when replaced, on
     * touch up and on reset.
     */
    private var lastEvent: MotionEvent? = null

    init {
        scaleRect.set(0f, 0f, icon.width.toFloat(), icon.width.toFloat())
        outlinePaint.run {
            color = ContextCompat.getColor(context, android.R.color.white)
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }
        fillPaint.run {
            color = ContextCompat.getColor(context, android.R.color.white)
            strokeWidth = 2f
            style = Paint.Style.FILL
        }
    }

    /**
     * Equality holds for any BodyShape whose id is "bloat" with the same name and selection state,
     * not only for instances of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BodyShape) {
            return false
        }
        if ("bloat" != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return selected == other.isSelected
    }

    override fun hashCode(): Int {
        val result = (-1386166616 + name.hashCode()) * 31
        return selected.hashCode() + result
    }

    /**
     * Scales the pointer's distance from the view's centre line to at most 50, negative on the
     * left half. With left 0 and right 200, x 150 gives 50/100 × 50 = 25, and x 50 gives -25.
     */
    override fun calculateProgress(event: MotionEvent, viewRectF: RectF): Int {
        if (!touched) {
            touched = true
        }
        val maxDeform = 50
        val deformDirection = if (event.x < viewRectF.centerX())
            -maxDeform else maxDeform

        // A pointer outside the view is pinned to -50 or 50; x below left is left of centre, so it
        // gets -50.
        return if (event.x < viewRectF.left || event.x >= viewRectF.right)
            deformDirection
        else (
            abs(event.x - viewRectF.centerX()) /
            (viewRectF.width() / 2) *
            deformDirection
        ).toInt()
    }

    /**
     * Emits operations for the step from lastDeform to displacement. Branches are tried in order,
     * and an unchanged value matches none, so nothing is emitted. From 10 to 30: ShiftIncrease
     * with magnitude 30 and pixels 20. From 30 to 10: ShiftBackward with magnitude 10 and pixels
     * 20. From 30 to 0: the second branch gives ShiftBackward with magnitude 0 and pixels 30.
     */
    override fun applyProgress(displacement: Int, onDeform: (DeformOperation) -> Unit) {
        when {
            lastDeform < displacement && displacement >= 0 -> {
                // Crossing from negative to positive first undoes the old side. From -10 to 20:
                // ShiftBackward with magnitude -20 and pixels 10, then ShiftIncrease with
                // magnitude 20 and pixels 20.
                if (lastDeform < 0) {
                    onDeform(DeformOperation.Shift.ShiftBackward(
                        DeformAmount(
                            magnitude = if (lastDeform > 0) displacement else -displacement,
                            pixels = abs(lastDeform)))
                    )
                }
                onDeform(DeformOperation.Shift.ShiftIncrease(
                    DeformAmount(
                        magnitude = displacement,
                        pixels = if (lastDeform < 0) displacement else abs(displacement - lastDeform)))
                )
            }
            lastDeform > displacement && displacement >= 0 -> onDeform(
                DeformOperation.Shift.ShiftBackward(
                    DeformAmount(
                        magnitude = displacement,
                        pixels = abs(lastDeform - displacement)))
            )
            lastDeform > displacement && displacement <= 0 -> {
                // From 10 to -20: ShiftBackward with magnitude 20 and pixels 10, then
                // ShiftDecrease with magnitude -20 and pixels 20.
                if (lastDeform > 0) {
                    onDeform(DeformOperation.Shift.ShiftBackward(
                        DeformAmount(
                            magnitude = if (lastDeform > 0) -displacement else displacement,
                            pixels = abs(lastDeform)))
                    )
                }
                onDeform(DeformOperation.Shift.ShiftDecrease(
                    DeformAmount(
                        magnitude = displacement,
                        pixels = if (lastDeform > 0) abs(displacement) else abs(displacement - lastDeform)))
                )
            }
            // Moving back toward zero on the negative side, for example from -30 to -10, gives
            // ShiftBackward with magnitude -10 and pixels 20.
            lastDeform < displacement && displacement <= 0 -> onDeform(
                DeformOperation.Shift.ShiftBackward(
                    DeformAmount(
                        magnitude = displacement,
                        pixels = abs(lastDeform - displacement)))
            )
        }
        // Recorded after emitting, so the next call measures only the new step.
        lastDeform = displacement
    }

    override fun updateSurface(containerRectangle: RectF) {
        // Kept for clipping in draw and for clamping in layoutButtons.
        containerRect.set(containerRectangle)
        // The circle is recentred, but transform is not reset, so any earlier drag or scale is
        // reapplied by layoutButtons.
        circleRect.set(
            containerRectangle.centerX() - radius,
            containerRectangle.centerY() - radius,
            containerRectangle.centerX() + radius,
            containerRectangle.centerY() + radius
        )
        displayRect.set(circleRect)
        layoutButtons()
    }

    override fun onTouchDown(x: Float, y: Float) {
        // The handle is tested first, so a touch where the handle overlaps the circle starts
        // scaling rather than moving.
        val button = BloatActionButton.SCALE.takeIf { hitTestButton(it, x, y) }
            ?: BloatActionButton.SELF.takeIf { hitTestButton(it, x, y) }

        touchState = when (button) {
            null -> BloatTouchState.IDLE
            BloatActionButton.SCALE -> BloatTouchState.SCALE
            BloatActionButton.SELF -> BloatTouchState.SELF
        }
    }

    override fun onTouchMove(event: MotionEvent?, dx: Float, dy: Float) {
        when (touchState) {
            BloatTouchState.SELF -> {
                // Moves by the negated deltas; layoutButtons may then shift the circle back inside
                // the container.
                transform.postTranslate(-dx, -dy)
                transform.mapRect(displayRect, circleRect)
                layoutButtons()
            }
            BloatTouchState.SCALE -> {
                if (event == null) return

                // Keep a copy of the event, as the original is recycled after dispatch
                val localEvent = MotionEvent.obtain(event)
                // On the first scale move the copy becomes lastEvent, so both distances match and
                // the scale factor is 1.
                val lastLocalEvent = lastEvent ?: localEvent.also { lastEvent = it }

                // Center of the circle
                val centeringDisplacement = floatArrayOf(displayRect.centerX(), displayRect.centerY())

                // Only react while the pointer is below and right of the center
                if (localEvent.x < centeringDisplacement[0] || localEvent.y < centeringDisplacement[1]) {
                    // The rejected copy is freed unless it was just stored as lastEvent, which
                    // happens on the first move.
                    if (localEvent !== lastEvent) localEvent.recycle()
                    return
                }

                val dragDistance = hypot(localEvent.x - centeringDisplacement[0].toDouble(), localEvent.y - centeringDisplacement[1].toDouble()).toFloat()
                val lastDragDistance = hypot(lastLocalEvent.x - centeringDisplacement[0].toDouble(), lastLocalEvent.y - centeringDisplacement[1].toDouble()).toFloat()

                // Scale around the center by the change in distance from it
                val dragScale = dragDistance / lastDragDistance
                if (!transform.isScaleOutOfRange(dragScale)) {
                    inverse.reset()
                    val pivot = floatArrayOf(centeringDisplacement[0], centeringDisplacement[1])
                    // preScale acts before the existing transform, so the on-screen centre is
                    // mapped back through the inverse to keep it fixed while the circle grows or
                    // shrinks.
                    transform.invert(inverse)
                    inverse.mapPoints(pivot)
                    transform.preScale(dragScale, dragScale, pivot[0], pivot[1])
                    transform.mapRect(displayRect, circleRect)
                    layoutButtons()
                }

                // Update the last local event
                if (lastEvent !== localEvent) lastEvent?.recycle()
                lastEvent = localEvent
            }
            else -> Unit
        }
    }

    override fun onTouchUp() {
        touchState = BloatTouchState.IDLE
        // Frees the stored copy so none survives into the next gesture.
        lastEvent?.recycle()
        lastEvent = null
    }

    override fun rectangles(): List<RectF> = listOf(displayRect)

    /**
     * Clears the deform baseline and any gesture in progress; transform, touched and selection are
     * kept.
     */
    override fun reset() {
        lastDeform = 0
        lastEvent?.recycle()
        lastEvent = null
        touchState = BloatTouchState.IDLE
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Clipping to the container hides any part of the circle or handle outside it.
        canvas.clipRect(containerRect)

        canvas.drawCircle(
            displayRect.centerX(),
            displayRect.centerY(),
            displayRect.width() / 2,
            outlinePaint
        )

        // The centre dot uses radius / 8 from the untransformed radius, so it does not change size
        // when the circle is scaled.
        canvas.drawCircle(
            displayRect.centerX(),
            displayRect.centerY(),
            radius / 8,
            fillPaint
        )

        canvas.drawBitmap(icon, iconMatrix, outlinePaint)
        canvas.restore()
    }

    private fun hitTestButton(button: BloatActionButton, x: Float, y: Float): Boolean {
        // The body is tested against circleRect through transform. The handle is tested against
        // scaleRect through iconMatrix, which includes the 45° rotation, so mapRect yields the
        // rotated square's bounding box.
        val matrix = when (button) {
            BloatActionButton.SCALE -> iconMatrix
            BloatActionButton.SELF -> transform
        }
        val rect = when (button) {
            BloatActionButton.SCALE -> scaleRect
            BloatActionButton.SELF -> circleRect
        }

        matrix.mapRect(tempRect, rect)
        return tempRect.contains(x, y)
    }

    private fun layoutButtons() {
        val transformedRect = RectF()
        transform.mapRect(transformedRect, circleRect)
        
        // Calculate translation needed to keep within container bounds
        val translateX = when {
            transformedRect.right > containerRect.right -> containerRect.right - transformedRect.right
            transformedRect.left < containerRect.left -> containerRect.left - transformedRect.left
            else -> 0f
        }
        val translateY = when {
            transformedRect.bottom > containerRect.bottom -> containerRect.bottom - transformedRect.bottom
            transformedRect.top < containerRect.top -> containerRect.top - transformedRect.top
            else -> 0f
        }
        
        // Apply translation
        transform.postTranslate(translateX, translateY)
        
        // Update displayRect with final transformed and translated positions
        transform.mapRect(displayRect, circleRect)
        
        val rightAngle = PI / 4
        // Half the width times √2. Half of that, applied on both axes, lands on the circle's
        // lower-right edge at 45°: with half width 100, distance ≈ 141.4 and the offset is 70.7 on
        // each axis, which is 100 from the centre.
        val distance: Float = hypot(
            displayRect.width() / 2.0,
            displayRect.width() / 2.0)
            .toFloat()

        // Subtracting half the scaled icon width centres the icon on that edge point; the width is
        // used for both axes.
        val iconTranslateX = displayRect.centerX() + distance / 2 - icon.width * iconScale / 2
        val iconTranslateY = displayRect.centerY() + distance / 2 - icon.width * iconScale / 2

        iconMatrix.setScale(iconScale, iconScale)
        iconMatrix.postTranslate(
            iconTranslateX,
            iconTranslateY
        )
        // handleRect captures the icon centre before rotation, so the 45° turn (PI / 4 in degrees)
        // spins the icon in place.
        iconMatrix.mapRect(handleRect, iconRect)
        iconMatrix.postRotate(
            Math.toDegrees(rightAngle).toFloat(),
            handleRect.centerX(),
            handleRect.centerY()
        )
    }
}
