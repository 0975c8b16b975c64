/*
 * Lets the user pick a horizontal band of the image and stretch it vertically. updateSurface lays
 * a band across the middle of the container. Touch down decides whether the top icon, the bottom
 * icon or the band was hit, and onTouchMove then scales or moves the band through handleMatrix.
 * After each change, updateMatrices clamps the band and places both icons on its edges.
 * Separately, calculateProgress turns a horizontal touch position into an offset from -50 to 50,
 * and applyProgress turns the change from the last offset into stretch operations for the caller's
 * callback.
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
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.ui.bodyeditor.data.actionbutton.HeightActionButton
import beauty.makeup.cosmo.app.ui.bodyeditor.data.touchstate.HeightTouchState
import app.deform.DeformAmount
import app.deform.DeformOperation
import app.deform.DeformOperation.Stretch.StretchBackward
import app.deform.DeformOperation.Stretch.StretchDecrease
import app.deform.DeformOperation.Stretch.StretchIncrease
import kotlin.math.abs

/**
 * Until updateSurface runs, handleRect, visibleRect and shapeBounds stay empty and both icon
 * matrices stay identity.
 */
class HeightGizmo(context: Context, override val name: String) : BodyShape {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmap: Bitmap =
        AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!.toBitmap()
    /**
     * Unscaled bitmap rectangle that hitsButton and updateMatrices map through the icon matrices.
     */
    private val bitmapBounds = RectF(0F, 0F, bitmap.width * 1f, bitmap.height * 1f)
    private val bitmapRect = RectF()
    /**
     * Scratch pair that updateMatrices fills with an edge's center point before placing an icon.
     */
    private val points = FloatArray(2)

    private val handleRadius =
        context.resources.getDimensionPixelSize(R.dimen.body_height_radius)
    private val handleRect = RectF()
    /**
     * Accumulates every move and scale of the band; mapping handleRect through it yields
     * visibleRect.
     */
    private val handleMatrix = Matrix()
    private val topMatrix = Matrix()
    private val bottomMatrix = Matrix()
    private val visibleRect = RectF()

    private var shapeBounds = RectF()

    /**
     * Makes a drawn icon as wide as action_button_size in pixels, e.g. a 48 px button over a 96 px
     * bitmap gives 0.5.
     */
    private val handleScale =
        context.resources.getDimensionPixelSize(R.dimen.action_button_size) * 1f /
            bitmap.width

    /**
     * Last offset passed to applyProgress; its sign tells which stretch side is currently applied.
     */
    private var deformOffset = 0
    private val maskColor = ContextCompat.getColor(context, R.color.color_slim_height_mask_color)

    /**
     * Set by the first calculateProgress call and not cleared by reset, so isModified stays true
     * afterwards.
     */
    private var touched = false
    override var isSelected = false
    override var proType = ProType.Free

    init {
        paint.color = ContextCompat.getColor(context, android.R.color.white)
        paint.strokeWidth = 4F
        paint.style = Paint.Style.STROKE
    }

    override val id: String
        get() = "height"

    // Emits the deform operations between the previous offset and the new one;
    // when the sign flips, the previous side is undone before applying the new one.
    override fun applyProgress(offset: Int, onDeform: (DeformOperation) -> Unit) {
        // From 5 to 20 this emits StretchIncrease(DeformAmount(20, 15)); from 0 to 20 it emits
        // StretchIncrease(DeformAmount(20, 20)).
        if (deformOffset < offset && offset >= 0) {
            val increase = if (deformOffset > 0) {
                offset
            } else {
                -offset
            }
            // From -10 to 20 this emits StretchBackward(DeformAmount(-20, 10)) and then
            // StretchIncrease(DeformAmount(20, 20)), the second amount being the whole new offset.
            if (deformOffset < 0) {
                onDeform(
                    StretchBackward(
                        DeformAmount(increase, abs(deformOffset))
                    )
                )
            }
            // direzioni in avanti
            onDeform(
                StretchIncrease(
                    DeformAmount(
                        offset,
                        this@HeightGizmo.deformOffset.let {
                            if (it < 0) offset else {
                                abs(offset - it)
                            }
                        }
                    )
                )
            )
        } else if (deformOffset > offset && offset >= 0) {
            // From 20 to 5 this emits StretchBackward(DeformAmount(5, 15)); a move from a positive
            // value to 0 also lands here, not in the next branch.
            onDeform(
                StretchBackward(
                    DeformAmount(offset, abs(deformOffset - offset))
                )
            )
        } else if (deformOffset > offset && offset <= 0) {
            // Only negative offsets reach this branch; from 10 to -15 it emits
            // StretchBackward(DeformAmount(15, 10)) then StretchDecrease(DeformAmount(-15, 15)),
            // while from -5 to -15 it emits only StretchDecrease(DeformAmount(-15, 10)).
            val increase = if (deformOffset > 0) -offset else offset
            if (deformOffset > 0) {
                onDeform(
                    StretchBackward(
                        DeformAmount(increase, abs(deformOffset))
                    )
                )
            }
            onDeform(
                StretchDecrease(
                    DeformAmount(
                        offset, deformOffset.let {
                            if (it > 0) abs(offset) else
                                abs(offset - it)
                        }
                    )
                )
            )
        } else if (deformOffset < offset && offset <= 0) {
            // sposta indietro
            onDeform(
                StretchBackward(
                    DeformAmount(offset, abs(deformOffset - offset))
                )
            )
        }
        // The last branch, e.g. from -20 to -5, emits StretchBackward(DeformAmount(-5, 15)); an
        // offset equal to the stored one matches no branch and emits nothing.
        deformOffset = offset
    }

    override val isInteractive: Boolean = true

    override fun calculateProgress(event: MotionEvent, viewRectF: RectF): Int {
        if (!touched) {
            touched = true
        }
        // Left of center gives negative values, the center and right positive ones; outside the
        // horizontal bounds the result is pinned to -50 or 50.
        val incDec = if (event.x < viewRectF.centerX()) -50 else 50
        // Inside, it scales with distance from the center: with left 0 and width 400, x = 300
        // gives 100 / 200 * 50 = 25 and x = 100 gives -25, truncated toward zero.
        return if (event.x < viewRectF.left || event.x >= viewRectF.right) incDec else {
            (abs(event.x - viewRectF.centerX()) / (viewRectF.width() / 2.0f) * incDec).toInt()
        }
    }

    override fun iconRes(): Int = R.drawable.ic_height

    override fun isModified(): Boolean = touched

    override fun reset() {
        // handleMatrix and visibleRect are kept; the next applyProgress measures from 0.
        deformOffset = 0
        touchState = HeightTouchState.IDLE
    }

    /**
     * The list holds the same visibleRect instance that moves and scales later update in place.
     */
    override fun rectangles(): List<RectF> = listOf(visibleRect)

    override fun updateSurface(containerRectangle: RectF) {
        shapeBounds.set(containerRectangle)
        // The initial band spans the full width and is 2 * handleRadius tall around the vertical
        // center.
        handleRect.set(
            shapeBounds.left,
            shapeBounds.centerY() - handleRadius,
            shapeBounds.right,
            shapeBounds.centerY() + handleRadius
        )
        visibleRect.set(handleRect)
        // updateMatrices remaps handleRect through the existing handleMatrix, so earlier moves and
        // scales carry over onto the new container.
        updateMatrices()
    }

    private var touchState = HeightTouchState.IDLE

    override fun onTouchDown(x: Float, y: Float) {
        // Buttons are tested in this order: top handle, bottom handle, then the band itself
        val button = when {
            // Testing the icons first means a touch on an icon overlapping the band's edge scales
            // instead of moving the band.
            hitsButton(HeightActionButton.TOP_SCALE, x, y) -> HeightActionButton.TOP_SCALE
            hitsButton(HeightActionButton.BOTTOM_SCALE, x, y) -> HeightActionButton.BOTTOM_SCALE
            hitsButton(HeightActionButton.SELF, x, y) -> HeightActionButton.SELF
            else -> null
        }
        // A touch that hits nothing sets IDLE, and onTouchMove then does nothing until the next
        // touch down.
        touchState = when (button) {
            HeightActionButton.TOP_SCALE -> HeightTouchState.TOP_SCALE
            HeightActionButton.BOTTOM_SCALE -> HeightTouchState.BOTTOM_SCALE
            HeightActionButton.SELF -> HeightTouchState.SELF
            else -> HeightTouchState.IDLE
        }
    }

    override fun onTouchUp() {
        touchState = HeightTouchState.IDLE
    }

    override fun draw(canvas: Canvas) {
        // This clip is set after save(), so restore() removes it before the icons are drawn and
        // it does not remain on the canvas after draw returns.
        canvas.save()
        // Together with the clip-out of visibleRect, drawColor tints only the container area
        // outside the band.
        canvas.clipRect(shapeBounds)
        // clipOutRect exists from API 26; older versions get the same clip from the DIFFERENCE
        // region op.
        if (Build.VERSION.SDK_INT >= 26) {
            canvas.clipOutRect(visibleRect)
        } else {
            canvas.clipRect(visibleRect, Region.Op.DIFFERENCE)
        }
        canvas.drawColor(maskColor)
        canvas.drawRect(visibleRect, paint)
        canvas.restore()

        // Drawn after restore, so the icons may extend past the band and the container.
        canvas.drawBitmap(bitmap, topMatrix, paint)
        canvas.drawBitmap(bitmap, bottomMatrix, paint)
    }

    override fun onTouchMove(event: MotionEvent?, x: Float, y: Float) {
        when (touchState) {
            HeightTouchState.SELF -> {
                // y is a displacement, not a position; a positive y moves the band up by that many
                // pixels.
                handleMatrix.postTranslate(0f, -y)
                handleMatrix.mapRect(visibleRect, handleRect)
                updateMatrices()
            }

            else -> {
                // Only the scale branches need a non-null event; moving the band does not.
                if (event != null) {
                    if (touchState == HeightTouchState.TOP_SCALE) {
                        val currentHeight: Float = visibleRect.height()
                        // Scales around the bottom edge, so the top edge moves up by y: height 100
                        // and y = 20 give 1.2 and a 120 px band. A scale of zero or less, from y
                        // <= -100 here, is skipped, so the band cannot collapse or flip.
                        val scale = (y + currentHeight) / currentHeight
                        if (currentHeight > 0f && scale > 0f) handleMatrix.postScale(1.0f, scale, visibleRect.left, visibleRect.bottom)
                        handleMatrix.mapRect(visibleRect, handleRect)
                        updateMatrices()
                    } else if (touchState == HeightTouchState.BOTTOM_SCALE) {
                        val currentHeight: Float = visibleRect.height()
                        // Scales around the top edge, so the bottom edge moves up by y: height 100
                        // and y = 20 give 0.8 and an 80 px band; y >= 100 is skipped.
                        val scale = (currentHeight - y) / currentHeight
                        if (currentHeight > 0f && scale > 0f) handleMatrix.postScale(1.0f, scale, visibleRect.left, visibleRect.top)
                        handleMatrix.mapRect(visibleRect, handleRect)
                        updateMatrices()
                    }
                }
            }
        }
    }

    private fun hitsButton(button: HeightActionButton, x: Float, y: Float): Boolean {
        // Icons are tested with their own matrices over the bitmap bounds; the band uses
        // handleMatrix over handleRect, which gives visibleRect.
        val matrix = when (button) {
            HeightActionButton.TOP_SCALE -> topMatrix
            HeightActionButton.BOTTOM_SCALE -> bottomMatrix
            HeightActionButton.SELF -> handleMatrix
        }
        val source = when (button) {
            HeightActionButton.SELF -> handleRect
            else -> bitmapBounds
        }
        // mapRect yields the axis-aligned bounds of the rotated icon, so the hit area is that box.
        matrix.mapRect(bitmapRect, source)
        return bitmapRect.contains(x, y)
    }

    private val iconRect = RectF()

    private fun updateMatrices() {
        val rect = RectF()
        handleMatrix.mapRect(rect, handleRect)
        // Moves the band back inside shapeBounds from whichever side it crossed; when the band is
        // taller than the container, only its top is aligned.
        if (rect.top < shapeBounds.top) {
            handleMatrix.postTranslate(0f, shapeBounds.top - rect.top)
        } else if (rect.bottom > shapeBounds.bottom) {
            handleMatrix.postTranslate(0f, shapeBounds.bottom - rect.bottom)
        }

        // Recomputed after the clamp so that visibleRect and both icons follow the corrected
        // position.
        handleMatrix.mapRect(visibleRect, handleRect)

        // Position and scale the TOP icon
        points[0] = visibleRect.centerX()
        points[1] = visibleRect.top
        val posX = points[0]
        val posY = points[1]
        val scaleWidth = bitmap.width * handleScale
        topMatrix.setScale(handleScale, handleScale)
        // Places the scaled icon with its left edge at the band's horizontal center, lifted by
        // half its scaled width, then turns it a quarter turn about its own center.
        topMatrix.postTranslate(posX, posY - scaleWidth / 2)
        topMatrix.mapRect(iconRect, bitmapBounds)
        topMatrix.postRotate(90f, iconRect.centerX(), iconRect.centerY())

        // Position and scale the BOTTOM icon

        points[0] = visibleRect.centerX()
        points[1] = visibleRect.bottom
        val posX1 = points[0]
        val posY1 = points[1]
        val scaleWidth1 = bitmap.width * handleScale
        bottomMatrix.setScale(handleScale, handleScale)
        // The bottom icon gets the same placement and turn around the band's bottom edge.
        bottomMatrix.postTranslate(posX1, posY1 - scaleWidth1 / 2)
        bottomMatrix.mapRect(iconRect, bitmapBounds)
        bottomMatrix.postRotate(90f, iconRect.centerX(), iconRect.centerY())
    }

    override fun hashCode(): Int {
        // id is always "height", so only name and isSelected tell two instances apart.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // The selection flag is part of equals and hashCode, so a change of isSelected changes both while the
        // object sits in a hashed collection.
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any BodyShape with the same id, name and selection counts as equal, not only another
        // HeightGizmo.
        return if (other !is BodyShape) {
            false
        } else id == other.id && name == other.name && isSelected == other.isSelected
    }
}
