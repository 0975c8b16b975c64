/*
 * Shows a bitmap under a movable crop frame and lets the user pan and pinch it. It also tracks a
 * set of face rectangles and reports through observeConditions whether the frame holds a face at a
 * usable zoom. All movement goes into imageMatrix, which maps bitmap pixels to view pixels. After
 * each gesture or animation step, mapFaceRects re-projects the faces and checkConditions
 * classifies the frame. The expected sequence is: setBitmap and a size change to fit the image,
 * then setFaceList, then setFaceRect, which zooms onto the face, sets rectReady and enables touch
 * after 500 ms. After that, setAspectRatio works, and cropRectangle can read the result back in
 * bitmap pixels.
 */
package com.elvalia.cosplaylib.facecrop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.res2.ColorIds
import app.ui.util.copyMatrix
import app.ui.util.ifNotRecycled
import com.elvalia.cosplaylib.facecrop.model.AnimatableRectF
import com.elvalia.cosplaylib.facecrop.model.AspectRatio
import com.elvalia.cosplaylib.facecrop.model.Conditions
import com.elvalia.cosplaylib.facecrop.util.BitmapGestureHandler
import com.elvalia.cosplaylib.facecrop.util.MatrixAnimator
import com.elvalia.cosplaylib.facecrop.util.animateTo
import com.elvalia.cosplaylib.facecrop.util.area
import com.elvalia.cosplaylib.facecrop.util.displayMetrics
import touch.TouchState
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class FaceCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val overlayColor: Int
    private val framePaint: Paint

    /**
     * Turns raw touch events into scroll and scale callbacks. It is only fed while touchState is
     * IdleState, so gestures are ignored until setFaceRect has run.
     */
    private val gestureController: BitmapGestureHandler
    private var touchState: TouchState = TouchState.Default

    /**
     * Size of the view minus padding on each side. Every fit and frame calculation uses this inner
     * area.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f
    // 24dp, rounded to whole pixels
    private val padding: Float = (24f * displayMetrics.density).roundToInt().toFloat()
    private var bitmap: Bitmap? = null

    private val matrixValues = FloatArray(9)

    private val viewRect: RectF = RectF()

    /**
     * Maps bitmap pixels to view pixels. Drawing, face mapping and cropRectangle all read this
     * matrix.
     */
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()
    /**
     * The imageMatrix value the faceRects were last projected with. mapFaceRects inverts it to get
     * back to bitmap coordinates.
     */
    private val baseMatrix = Matrix()

    private val bitmapPaint: Paint = Paint().apply {
        isAntiAlias = true
    }

    // 1dp white stroke for the crop frame and its grid lines
    private val gridPaint: Paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = (1f * displayMetrics.density).roundToInt().toFloat()
        style = Paint.Style.STROKE
    }

    /**
     * The crop frame in view coordinates. It is drawn with the dimmed surround and the grid.
     */
    private val overlayRect: AnimatableRectF = AnimatableRectF()
    private val intersectRect = AnimatableRectF()

    /**
     * The target frame built by setAspectRatio.
     */
    private val initialOverlayRect: AnimatableRectF = AnimatableRectF()

    private var aspectRatio = AspectRatio.ASPECT_FREE

    /**
     * X scale of the face-fitted matrix computed in setFaceRect, or 1 before that. A current scale
     * at or below half of it means the user has zoomed out too far.
     */
    private var scale = 1f

    /**
     * Bitmap bounds at the origin, in bitmap pixels. A null bitmap gives a 1×1 rectangle.
     */
    val currBitmapRect = RectF()

    /**
     * Face rectangles in view coordinates, kept in step with imageMatrix.
     */
    private val faceRects = ArrayList<RectF>()



    private val tempMatrix = Matrix()
    private val touchPoints = FloatArray(2)
    private val scratchInverse = Matrix()
    /**
     * Square whose side is one fifteenth of the bitmap's longer side. Zooming in is refused once
     * the frame would cover less than this in bitmap pixels.
     */
    private val minSizeRect = RectF()
    /**
     * Receives the result of every checkConditions call.
     */
    var observeConditions: ((Conditions) -> Unit)? = null

    init {
        framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 3f
        }

        overlayColor = ContextCompat.getColor(context, ColorIds.colorCropAlpha)
        gestureController = BitmapGestureHandler(context, object : BitmapGestureHandler.BitmapGestureListener {
            // The scroll distance is subtracted so the image follows the finger.
            override fun onScroll(distanceX: Float, distanceY: Float) {
                imageMatrix.postTranslate(-distanceX, -distanceY)
                mapFaceRects()
                checkConditions()
                invalidate()
            }

            // The zoom is tested first on a copy of the matrix. If the frame, mapped back into
            // bitmap pixels, would have its shorter side no larger than minSizeRect, the step is
            // dropped. For example, a 3000×2000 bitmap stops zooming in once the frame spans 200
            // bitmap pixels.
            override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) {
                val sf = imageMatrix.copyMatrix().apply {
                    preScale(scaleFactor, scaleFactor)
                }
                val p = Matrix()
                sf.invert(p)
                val fRect = RectF()
                p.mapRect(fRect, overlayRect)
                val eps = floatArrayOf(fRect.width(), fRect.height())
                val minEp = eps.reduce { a, b -> min(a, b) }
                if (minEp > minSizeRect.width()) {
                    // preScale takes its pivot in bitmap coordinates, so the focus point is first
                    // mapped back through the inverse matrix.
                    scratchInverse.reset()
                    imageMatrix.invert(scratchInverse)
                    touchPoints[0] = focusX
                    touchPoints[1] = focusY
                    scratchInverse.mapPoints(touchPoints)
                    imageMatrix.preScale(scaleFactor, scaleFactor, touchPoints[0], touchPoints[1])
                } else {
                    return
                }
                checkConditions()
                mapFaceRects()
                invalidate()
            }

            // Runs when a gesture ends. If the image is narrower or shorter than the frame, it is
            // scaled by the larger shortfall, then shifted so that no frame edge shows empty
            // space. Example: with a 600×600 frame and a 500×800 image, the ratios are 1.2 and
            // 0.75, so the scale becomes 1.2.
            override fun onScaleEnd() {
                val scale = 1f
                val rectF = RectF()
                imageMatrix.mapRect(rectF, currBitmapRect)
                val scaleWidth = overlayRect.width() / rectF.width()
                val scaleHeight = overlayRect.height() / rectF.height()
                val scaleX = if (scaleWidth > scale || scaleHeight > scale) {
                    max(scaleWidth, scaleHeight)
                } else {
                    scale
                }
                // The scaling here is about the origin, not a pivot. The same scale-then-translate
                // is post-concatenated below, so the deltas measured on scaleRect match the final
                // matrix.
                val scaleRect = RectF()
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleX)
                matrix.mapRect(scaleRect, rectF)
                var deltaX = 0f
                var deltaY = 0f
                if (scaleRect.left > overlayRect.left) {
                    deltaX = overlayRect.left - scaleRect.left
                }
                if (scaleRect.right < overlayRect.right) {
                    deltaX = overlayRect.right - scaleRect.right
                }
                if (scaleRect.top > overlayRect.top) {
                    deltaY = overlayRect.top - scaleRect.top
                }
                if (scaleRect.bottom < overlayRect.bottom) {
                    deltaY = overlayRect.bottom - scaleRect.bottom
                }
                val toMatrix = imageMatrix.copyMatrix().apply {
                    val targetScaleMatrix = Matrix()
                    targetScaleMatrix.setScale(scaleX, scaleX)
                    targetScaleMatrix.postTranslate(deltaX, deltaY)
                    postConcat(targetScaleMatrix)
                }
                MatrixAnimator.animateMatrix(
                    imageMatrix, toMatrix, {
                        checkConditions()
                        invalidate()
                        mapFaceRects()
                    },
                    { }
                )
            }
        })
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setBackgroundColor(ContextCompat.getColor(context, ColorIds.colorBlack))
    }

    private var targetFaceRect = AnimatableRectF()
    private var settledCropFrame = RectF()
    /**
     * Checks run in priority order. First, every face is larger than the frame while the frame
     * differs from settledCropFrame by more than 75 px² (an empty face list also passes this,
     * since 0 equals 0). Next, no face has more than 70% of its area inside the frame. Next, the
     * zoom is at or below half of scale. Otherwise the result is success.
     */
    private fun checkConditions() {

        var bl = 0
        var i = 0
        faceRects.forEach {
            if (it.area() > overlayRect.area() && (overlayRect.area() - settledCropFrame.area()).absoluteValue > 75) {
                bl++
            }
            // setIntersect overwrites intersectRect with the overlap only when the two rectangles
            // intersect. A face that exactly equals the frame is not counted.
            if (intersectRect.setIntersect(
                    overlayRect,
                    it
                ) && intersectRect != overlayRect && intersectRect.area() / it.area() > 0.7f
            ) i++
        }
        imageMatrix.getValues(matrixValues)

        if (bl == faceRects.size) {
            observeConditions?.invoke(Conditions.ZOOM_OUT_MORE)
        } else if (i == 0) {
            observeConditions?.invoke(Conditions.NOT_CONTAINS_FACE)
        } else if (matrixValues[Matrix.MSCALE_X] * 2 <= scale) {
            observeConditions?.invoke(Conditions.ZOOM_IN_MORE)
        } else {
            observeConditions?.invoke(Conditions.SUCCESS)
        }
    }

    /**
     * Fits the whole bitmap inside the padded area and centres it. Example: a 1000×800 view has a
     * 952×752 inner area. A 2000×1000 bitmap gets scale 0.476, and is translated by (24, 162).
     */
    private fun fitBitmapToView() {
        val scale = min(viewWidth / currBitmapRect.width(), viewHeight / currBitmapRect.height())
        val matrix = imageMatrix
        matrix.setScale(scale, scale)
        val dx = (viewWidth - currBitmapRect.width() * scale) / 2f
        val dy = (viewHeight - currBitmapRect.height() * scale) / 2f
        matrix.postTranslate(dx + padding, dy + padding)
    }


    override fun onDraw(canvas: Canvas) {
        // The bitmap is drawn only through ifNotRecycled. The frame and grid below are drawn in
        // any case.
        bitmap.ifNotRecycled {
            canvas.drawBitmap(it, imageMatrix, bitmapPaint)
        }

        canvas.save()
        // Clipping out the frame makes drawColor dim only the surrounding area. The restore comes
        // before the stroke so the frame outline itself is not clipped.
        canvas.clipRect(overlayRect, Region.Op.DIFFERENCE)
        canvas.drawColor(overlayColor)
        canvas.restore()
        canvas.drawRect(overlayRect, gridPaint)
        // These four lines split the frame into thirds in each direction.
        canvas.drawLine(
            overlayRect.left + overlayRect.width() / 3f,
            overlayRect.top,
            overlayRect.left + overlayRect.width() / 3f,
            overlayRect.bottom,
            gridPaint
        )
        canvas.drawLine(
            overlayRect.left + overlayRect.width() * 2f / 3f,
            overlayRect.top,
            overlayRect.left + overlayRect.width() * 2f / 3f,
            overlayRect.bottom,
            gridPaint
        )
        canvas.drawLine(
            overlayRect.left,
            overlayRect.top + overlayRect.height() / 3f,
            overlayRect.right,
            overlayRect.top + overlayRect.height() / 3f,
            gridPaint
        )
        canvas.drawLine(
            overlayRect.left,
            overlayRect.top + overlayRect.height() * 2f / 3f,
            overlayRect.right,
            overlayRect.top + overlayRect.height() * 2f / 3f,
            gridPaint
        )

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = measuredWidth.toFloat() - padding * 2
        viewHeight = measuredHeight.toFloat() - padding * 2

        viewRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

        // targetFaceRect is a square, centred on the view, whose side is the shorter inner
        // dimension. setFaceRect zooms the face to fill it.
        listOf(viewWidth, viewHeight)
            .reduce { a, b -> min(a, b) }.let {
                val cx = viewRect.centerX()
                val cy = viewRect.centerY()
                val left = cx - it / 2f
                val top = cy - it / 2f
                val right = cx + it / 2f
                val bottom = cy + it / 2f
                targetFaceRect.set(left, top, right, bottom)
            }
        fitBitmapToView()

        // Resets the frame to the whole fitted bitmap.
        val edgeRect = RectF(0f, 0f, currBitmapRect.width(), currBitmapRect.height())
        imageMatrix.mapRect(overlayRect, edgeRect)

        checkConditions()
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event returns false. Any other event is consumed even while touch is still
        // disabled.
        event?.let {
            if (touchState == TouchState.IdleState) {
                gestureController.scaleDetector.onTouchEvent(event)
                gestureController.gestureDetector.onTouchEvent(event)
                // once the finger lifts after a gesture, settle the bitmap over the crop frame
                if (event.action == MotionEvent.ACTION_UP && gestureController.isScrolling) {
                    gestureController.isScrolling = false
                    gestureController.bitmapGestureListener.onScaleEnd()
                }
                invalidate()
            }
        } ?: kotlin.run {
            return false
        }
        return true
    }

    /**
     * Ignored until setFaceRect has set rectReady. The frame is sized to the largest rectangle of
     * the given ratio that fits the inner area. The image scale is chosen so the bitmap covers
     * that frame.
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        if (!rectReady) {
            return
        }
        this.aspectRatio = aspectRatio

        var xRatio = 1f
        var yRatio = 1f
        // In free mode, the bitmap's own proportions are used. For example, 4000×3000 becomes
        // 1.333:1.
        if (aspectRatio == AspectRatio.ASPECT_FREE) {
            val min = currBitmapRect.width().coerceAtMost(currBitmapRect.height()).toFloat()
            xRatio = currBitmapRect.width() / min
            yRatio = currBitmapRect.height() / min
        } else {
            xRatio = this.aspectRatio.widthRatio.toFloat()
            yRatio = this.aspectRatio.heightRatio.toFloat()
        }

        val inter = xRatio / yRatio
        val screenAspect = viewWidth / viewHeight
        val newWidth: Float
        val newHeight: Float
        // If the ratio is wider than the inner area, the frame takes the full width. Example: 16:9
        // in a 952×752 area gives a 952×535.5 frame.
        if (inter > screenAspect) {
            newWidth = viewWidth
            newHeight = newWidth * yRatio / xRatio
        } else {
            newHeight = viewHeight
            newWidth = newHeight * xRatio / yRatio
        }
        val dx = viewRect.centerX() - newWidth / 2f
        val dy = viewRect.centerY() - newHeight / 2f
        val left = 0f + dx
        val top = 0f + dy
        val right = left + newWidth
        val bottom = top + newHeight
        val target = initialOverlayRect
        target.set(left, top, right, bottom)

        // Takes the larger of the two ratios so the bitmap covers the frame in both directions. It
        // is then centred the same way as in fitBitmapToView.
        val scale = max(target.width() / currBitmapRect.width(), target.height() / currBitmapRect.height())
        val targetMatrix = Matrix().apply {
            setScale(scale, scale)
            val dx = (viewWidth - currBitmapRect.width() * scale) / 2f
            val dy = (viewHeight - currBitmapRect.height() * scale) / 2f
            postTranslate(dx + padding, dy + padding)
        }


        MatrixAnimator.animateMatrixSilently(imageMatrix, targetMatrix) { invalidate() }

        overlayRect.animateTo(target){
            invalidate()
            checkConditions()
        }

        target.setEmpty()
        invalidate()
    }


    /**
     * Refits the image and resets the frame to the bitmap bounds. minSizeRect is recomputed from
     * the new dimensions.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        currBitmapRect.set(
            0f,
            0f,
            this.bitmap?.width?.toFloat() ?: 1f,
            this.bitmap?.height?.toFloat() ?: 1f
        )
        val maxDimen = max(currBitmapRect.width(), currBitmapRect.height())
        minSizeRect.set(0f, 0f, maxDimen / 15f, maxDimen / 15f)
        fitBitmapToView()

        val edgeRect = RectF(0f, 0f, currBitmapRect.width(), currBitmapRect.height())
        imageMatrix.mapRect(overlayRect, edgeRect)

        checkConditions()
        invalidate()
    }

    /**
     * Inverts imageMatrix into the shared tempMatrix and maps the frame back into bitmap pixels.
     */
    private val cropSizeOriginal: RectF
        get() {
            val m = tempMatrix
            imageMatrix.invert(m.apply { reset() })
            val rect = RectF()
            m.mapRect(rect, overlayRect) // convert screen rect to bitmap coordinates
            return rect
        }


    /**
     * Frame edges in bitmap pixels, rounded to whole pixels and clamped to the bitmap. A NaN edge
     * falls back to the bitmap edge. Example: a left edge of -3.4 rounds to -3 and is clamped to
     * 0.
     */
    val cropRectangle: RectF
        get() {
            val original = cropSizeOriginal
            val xStart =
                if (original.left.isNaN() || original.left.roundToInt() < currBitmapRect.left) currBitmapRect.left.toInt()
                    .toFloat() else original.left.roundToInt().toFloat()
            val yStart = if (original.top.isNaN() || original.top.roundToInt() < currBitmapRect.top)
                currBitmapRect.top.toInt().toFloat()
            else original.top.roundToInt().toFloat()
            val xEnd = if (original.right.isNaN() || original.right.roundToInt() > currBitmapRect.right)
                currBitmapRect.right.toInt().toFloat()
            else original.right.roundToInt().toFloat()
            val yEnd =
                if (original.bottom.isNaN() || original.bottom.roundToInt() > currBitmapRect.bottom) currBitmapRect.bottom.toInt()
                    .toFloat()
                else original.bottom.roundToInt().toFloat()

            original.set(xStart, yStart, xEnd, yEnd)
            return original
        }

    /**
     * The list is copied, so the caller's rectangles stay in bitmap coordinates. The copies are
     * projected into view space. The current matrix is recorded as baseMatrix so later moves can
     * re-project them.
     */
    fun setFaceList(list: List<RectF>) {
        baseMatrix.set(imageMatrix)
        faceRects.clear()
        list.forEach {
            faceRects.add(RectF(it))
        }
        faceRects.forEach {
            imageMatrix.mapRect(it)
        }

        invalidate()
    }

    var rectReady = false
    /**
     * rect is in bitmap pixels. After mapping it to the view, the image is scaled about the face
     * centre by targetFaceRect width / face width, then translated so the centres meet. Example: a
     * 752 px target and a 188 px face give a factor of 4.
     */
    fun setFaceRect(rect: RectF) {
        overlayRect.set(rect)
        imageMatrix.mapRect(overlayRect)
        val f = targetFaceRect.width() / overlayRect.width()
        val dx = targetFaceRect.centerX() - overlayRect.centerX()
        val dy = targetFaceRect.centerY() - overlayRect.centerY()
        val tempMatrix = Matrix().apply {
            postScale(f, f, overlayRect.centerX(), overlayRect.centerY())
            postTranslate(dx, dy)
        }
        val targetMatrix = Matrix(imageMatrix).apply { postConcat(tempMatrix) }


        targetMatrix.getValues(matrixValues)
        scale = matrixValues[Matrix.MSCALE_X]
        MatrixAnimator.animateMatrix(imageMatrix, targetMatrix, {
            // while animating
            invalidate()
            mapFaceRects() },
            { }) // after animation

        overlayRect.animateTo(targetFaceRect) { // after animation
            // The settled frame is the reference area for the ZOOM_OUT_MORE test in
            // checkConditions.
            settledCropFrame.set(overlayRect)
            checkConditions()
            invalidate()
        }
        postDelayed({
            // touch input is accepted only once the initial animation has settled
            touchState = TouchState.IdleState
        }, 500)
        rectReady = true
        invalidate()
    }

    /**
     * Undoes the previous projection using the inverse of baseMatrix, applies the current
     * imageMatrix, and then records that matrix as the new baseMatrix. Skipping that last step
     * would apply the same movement twice on the next call.
     */
    private fun mapFaceRects() {
        val faceMatrix = baseMatrix
        val revertMatrix = inverseMatrix.apply { faceMatrix.invert(this) }
        val imageMatrix = imageMatrix
        faceRects.forEach { faceRect ->
            revertMatrix.mapRect(faceRect)
            imageMatrix.mapRect(faceRect)
        }
        faceMatrix.set(imageMatrix)
        invalidate()
    }
}
