/*
 * Displays a bitmap and lets the user paint or erase an alpha mask over it with one finger, while
 * two fingers zoom and pan the image. setSrcImage decodes the bitmaps and fitImage fits drawMatrix
 * to the view; setDrawingDataList then creates the ALPHA_8 mask and replays stored strokes onto
 * it. onTouchEvent feeds the scale detector, pans, builds the live stroke in image coordinates
 * through the inverse of drawMatrix, and classifies the gesture; commitPath draws a finished
 * stroke into the mask and reports it. onDraw shows the mask and live stroke as a tinted overlay
 * on the image. Until setDrawingDataList has run with a decoded bitmap there is no mask, so
 * committed strokes are reported but not drawn.
 */
package com.elvalia.eraserlib.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorSpace
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.elvalia.eraserlib.ImageTransformationData
import com.elvalia.eraserlib.R
import com.elvalia.eraserlib.view.data.BrushType
import com.elvalia.eraserlib.view.data.DrawingData
import com.elvalia.eraserlib.view.data.SerializablePath
import com.elvalia.eraserlib.view.gesture.DrawGestureHandler
import com.elvalia.eraserlib.view.gesture.GestureHandler
import com.elvalia.eraserlib.view.gesture.MatrixGestureHandler
import com.elvalia.eraserlib.view.gesture.MotionType
import com.elvalia.eraserlib.view.gesture.ScaleGestureHandler
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Implements the draw, matrix and scale callbacks (commitPath, panBy, onGestureEnd, onScale) that
 * change drawMatrix and the mask in response to touches.
 */
class EraserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr),
    DrawGestureHandler.DrawListener,
    MatrixGestureHandler.MatrixListener,
    ScaleGestureHandler.ScaleListener {

    // src data
    internal var fadeAnimator: ValueAnimator? = null
    /**
     * Saved matrix values; when set and not all zero, fitImage restores drawMatrix from them
     * instead of fitting the image.
     */
    internal var transformationData: ImageTransformationData? = null

    /**
     * Path of the last decoded selected image; setSrcImage returns early when called again with
     * the same path.
     */
    private var selectedFilePath: String? = null
    private var selectedBitmap: Bitmap? = null
    /**
     * Decoded only on the first setSrcImage call, and drawn unmasked in place of the overlay view
     * when useOriginal is true.
     */
    private var originalBitmap: Bitmap? = null
    private var useOriginal = false

    // maskCanvas + resultBitmap
    private var resultBitmap: Bitmap? = null
    /**
     * Canvas over resultBitmap, created once by setDrawingDataList; strokes are drawn through it
     * in image coordinates.
     */
    private var maskCanvas: Canvas? = null
    /**
     * SRC_IN keeps this color only where the layer below already has alpha, that is where the mask
     * or live stroke is, tinting those areas. Alpha 255 * 2 / 3 is 170 by integer division, about
     * two thirds opaque.
     */
    private val overlayPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        color = ContextCompat.getColor(context, R.color.eraser_lib_show_color)
        @Suppress("MagicNumber") alpha = 255 * 2 / 3
    }

    // brush
    private val maxThickness: Int = context.resources.getInteger(R.integer.eraser_lib_max_thickness_progress)
    private val initialThickness: Float = context.resources
        .getInteger(R.integer.eraser_lib_initial_thickness_progress).toFloat()
    /**
     * Fraction last passed to setBrushSize; readable from outside but changed only through that
     * method.
     */
    var brushPercent: Float = 0.3f
        private set
    /**
     * Screen-space brush size set by fitImage to a fifth of the shorter image side, scaled to the
     * view.
     */
    private var baseBrushSize: Float = 1f
    /**
     * Brush radius in screen pixels; onScale, setBrushSize and commitPath map it through the
     * inverse of drawMatrix so the stroke keeps its on-screen size at any zoom.
     */
    private var brushRadius: Float = 1f
    var brushType: BrushType = BrushType.PAINT
        set(value) {
            field = value
            // The live preview path uses CLEAR when erasing, so inside the onDraw layer it removes
            // mask pixels and the overlay there instead of adding to them.
            when (value) {
                BrushType.PAINT -> previewPaint.xfermode = null
                BrushType.CLEAR -> previewPaint.xfermode = clearXfermode
            }
            invalidate()
        }

    // src bounds
    private val imageBounds = RectF()

    // current transformations
    @JvmField
    val drawMatrix = Matrix()
    /**
     * Fitted scale and centering computed by fitImage, kept apart from drawMatrix, which changes
     * with every pan and zoom.
     */
    private val baseMatrix = Matrix()

    // view bounds
    private val viewBounds = RectF()
    private val tempBounds = RectF()

    // scale bounds
    private var minScale: Float = 1f
    private var maxScale: Float = 1f

    // gesture handler
    private val gestureHandler = GestureHandler(this)
    /**
     * Scratch inverse of drawMatrix, recomputed before each use to turn screen radii into
     * image-space stroke widths.
     */
    private val inverseMatrix = Matrix()

    // brush paint
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val previewPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * Paint for writing strokes into the mask; its width and xfermode are set again before each
     * drawPath because onScale, commitPath and setDrawingDataList all change them.
     */
    private val maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // matrix values + returned path data
    private val matrixValues = FloatArray(9)
    /**
     * Copy of the strokes last given to setDrawingDataList, replayed in list order after the mask
     * is cleared.
     */
    private val drawingDataList = mutableListOf<DrawingData>()

    // listener
    var onNewPathDrawn: ((DrawingData) -> Unit)? = null

    /**
     * Returns the live drawMatrix object itself, so a caller that changes it changes the view's
     * transform.
     */
    val imageMatrix: Matrix
        get() = drawMatrix

    /**
     * The ALPHA_8 mask; null until setDrawingDataList has created it from a decoded bitmap.
     */
    val result: Bitmap?
        get() = resultBitmap

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val previousMatrix = drawMatrix

        val previousType = gestureHandler.motionType
        // The scale handler receives the type as it stood before the detector runs on this event;
        // the type is read again afterward for the pan decision.
        gestureHandler.scaleHandler.motionType = previousType

        gestureHandler.scaleHandler.scaleDetector.onTouchEvent(event)

        val previewType = gestureHandler.motionType

        // pan with the active pointer while zooming
        val matrixHandler = gestureHandler.matrixListener
        // First of three passes over the same event: panning with one tracked pointer, then
        // building the stroke, then classifying the gesture. The order matters because the stroke
        // pass reads the motion type before the third pass resets it to NONE on ACTION_UP.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                // The first finger down becomes the pan pointer, and its position is remembered so
                // each move pans by the delta.
                matrixHandler.activePointerId = event.getPointerId(0)
                matrixHandler.lastX = x
                matrixHandler.lastY = y
            }
            MotionEvent.ACTION_UP -> {
                matrixHandler.listener.onGestureEnd()
                // no active pointer
                matrixHandler.activePointerId = -1
            }
            // Panning follows only the tracked pointer, so during a pinch the image moves with
            // that finger as well as scaling around the pinch focus.
            MotionEvent.ACTION_MOVE -> when (previewType) {
                MotionType.SCALE, MotionType.ZOOM -> {
                    val pointerIndex = event.findPointerIndex(matrixHandler.activePointerId)
                    val x = event.getX(pointerIndex)
                    val y = event.getY(pointerIndex)
                    matrixHandler.listener.panBy(x - matrixHandler.lastX, y - matrixHandler.lastY)
                    matrixHandler.lastX = x
                    matrixHandler.lastY = y
                }
                else -> Unit
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = event.actionIndex
                // When the tracked pointer lifts, the pan moves to index 1 if index 0 was lifted,
                // else to index 0, and the last position resets so the next delta does not jump.
                if (event.getPointerId(pointerIndex) == matrixHandler.activePointerId) {
                    // hand the pan over to the remaining pointer
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    matrixHandler.activePointerId = event.getPointerId(newPointerIndex)
                    matrixHandler.lastX = event.getX(newPointerIndex)
                    matrixHandler.lastY = event.getY(newPointerIndex)
                }
            }
        }

        // build the brush path in image coordinates
        val drawType = gestureHandler.motionType
        val drawHandler = gestureHandler.dstMatrixListener
        val inverse = drawHandler.inverseMatrix
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                drawHandler.lastX = x
                drawHandler.lastY = y
                val points = floatArrayOf(x, y)
                // The touch point is mapped through the inverse of drawMatrix so the path is
                // stored in image pixels, matching the mask bitmap.
                previousMatrix.invert(inverse)
                inverse.mapPoints(points)
                drawHandler.currentPath = SerializablePath()
                drawHandler.currentPath!!.moveTo(points[0], points[1])
            }
            MotionEvent.ACTION_UP -> {
                // Only a gesture classified as DRAW commits; a touch released while still WAITING,
                // or one that became ZOOM, leaves the mask untouched.
                if (drawType == MotionType.DRAW) {
                    drawHandler.currentPath?.let { drawHandler.listener.commitPath(it) }
                }
                drawHandler.currentPath = null
            }
            MotionEvent.ACTION_MOVE -> when (drawType) {
                // Once the touch becomes a pinch the partial stroke is dropped, so ACTION_UP has
                // nothing to commit.
                MotionType.SCALE, MotionType.ZOOM -> drawHandler.currentPath = null
                else -> {
                    val x = event.x
                    val y = event.y
                    // Current and previous screen points are mapped together in one call.
                    val points = floatArrayOf(x, y, drawHandler.lastX, drawHandler.lastY)
                    previousMatrix.invert(inverse)
                    inverse.mapPoints(points)
                    drawHandler.currentPath?.let { path ->
                        val controlX = points[2]
                        val controlY = points[3]
                        // The previous point is the control and the midpoint is the end, which
                        // smooths the stroke: last (10,10) and now (20,30) give quadTo(10, 10, 15,
                        // 20) before mapping.
                        path.quadTo(controlX, controlY, (points[0] + controlX) / 2f, (points[1] + controlY) / 2f)
                    }
                    drawHandler.lastX = x
                    drawHandler.lastY = y
                }
            }
        }

        // decide between drawing and zooming once the touch has moved far or long enough
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Every touch starts undecided; the path above is still started and is kept only
                // if the gesture later becomes DRAW.
                gestureHandler.motionType = MotionType.WAITING
                gestureHandler.downTime = System.currentTimeMillis()
                gestureHandler.downX = event.x
                gestureHandler.downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                gestureHandler.motionType = MotionType.NONE
                gestureHandler.view.invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                if (gestureHandler.motionType == MotionType.WAITING) {
                    val dx = event.x - gestureHandler.downX
                    val dy = event.y - gestureHandler.downY
                    val distance = sqrt(dx.pow(2) + dy.pow(2))
                    val elapsed = System.currentTimeMillis() - gestureHandler.downTime
                    // The gesture is decided once the finger moves more than 100 px from the down
                    // point or after 150 ms. A move of (60,80) is exactly 100, so it keeps waiting
                    // unless 150 ms have passed; then one pointer means DRAW and more mean ZOOM.
                    if (distance > 100f || elapsed > 150L) {
                        gestureHandler.motionType =
                            if (event.pointerCount == 1) MotionType.DRAW else MotionType.ZOOM
                    }
                }
                if (gestureHandler.motionType == MotionType.DRAW) {
                    gestureHandler.view.invalidate()
                }
            }
        }
        // The motion-type listener is called on every event, not only when the type changes.
        gestureHandler.onMotionChanged?.invoke(gestureHandler.motionType)

        // Returning true for every event, ACTION_DOWN included, makes this view receive the rest
        // of each gesture.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // From here on drawing is in image coordinates; clipping to imageBounds keeps the overlay
        // inside the image.
        canvas.concat(drawMatrix)
        canvas.clipRect(imageBounds)
        if (useOriginal) {
            originalBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
            }
        } else {
            selectedBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
            }
            // The offscreen layer holds only the mask and live stroke, so the SRC_IN overlay tints
            // them without touching the image drawn underneath.
            canvas.saveLayer(imageBounds, null, Canvas.ALL_SAVE_FLAG)

            resultBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint)
            }

            val paint = previewPaint
            val path = gestureHandler.dstMatrixListener.currentPath
            path?.let {
                canvas.drawPath(path, paint)
            }

            // Fills the layer with the overlay color, which SRC_IN keeps only where mask or stroke
            // alpha exists; restore then composites the tinted layer over the image.
            canvas.drawPaint(overlayPaint)
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewBounds.apply {
            this.left = 0f
            this.top = 0f
            right = w.toFloat()
            bottom = h.toFloat()
        }
        // Fitting depends on the view size, so it is redone here, then the brush is reset from
        // resources; resource values of 30 and 100 would give a fraction of 0.3.
        fitImage()
        setBrushSize(initialThickness / maxThickness)
    }

    fun setSrcImage(
        originalFilePath: String,
        selectedFilePath: String,
        imageTransformationData: ImageTransformationData?
    ) {
        if (selectedFilePath == this.selectedFilePath) {
            return
        }

        transformationData = imageTransformationData
        this.selectedFilePath = selectedFilePath
        val bitmapOptions = BitmapFactory.Options()
        // On API 26 and above the selected image is decoded into sRGB; the original is decoded
        // with default options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bitmapOptions.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        }
        selectedBitmap = BitmapFactory.decodeFile(selectedFilePath, bitmapOptions)
        // The original and the fit happen only on the first call; later images replace
        // selectedBitmap and keep the current matrix. When both paths are equal, one bitmap serves
        // both.
        if (originalBitmap == null) {
            originalBitmap = if (originalFilePath == selectedFilePath) {
                selectedBitmap
            } else {
                BitmapFactory.decodeFile(originalFilePath)
            }
            fitImage()
        }

        invalidate()
    }

    private fun fitImage() {
        selectedBitmap?.let { bitmap ->
            imageBounds.apply {
                this.left = 0f
                this.top = 0f
                this.right = bitmap.width.toFloat()
                this.bottom = bitmap.height.toFloat()
            }

            val viewBounds = viewBounds

            // Fit-inside scale: a 2000x1000 image in a 1080x1920 view gives min(0.54, 1.92) =
            // 0.54, so zoom ranges from 0.54 to 2.7 and baseBrushSize is 1000 / 5 * 0.54 = 108.
            val wScale = viewBounds.width() / imageBounds.width()
            val hScale = viewBounds.height() / imageBounds.height()
            val scale = min(wScale, hScale)

            minScale = scale
            maxScale = minScale * 5
            baseBrushSize = min(bitmap.width, bitmap.height).toFloat() / 5 * scale

            val scaledImageWidth = scale * imageBounds.width()
            // Centers the scaled image: 1080x540 inside 1080x1920 leaves offsets 0 and (1920 -
            // 540) / 2 = 690.
            val offsetx = (viewBounds.width() - scaledImageWidth) / 2f
            val scaledImageHeight = scale * imageBounds.height()
            val offsety = (viewBounds.height() - scaledImageHeight) / 2f

            baseMatrix.setScale(scale, scale)
            baseMatrix.postTranslate(offsetx, offsety)

            val transformationData = transformationData
            // An all-zero array counts as no saved transform, so the view fits the image instead.
            if (transformationData != null && transformationData.matrixValues.any { it != 0f }) {
                drawMatrix.setValues(transformationData.matrixValues)
            } else {
                drawMatrix.setScale(scale, scale)
                drawMatrix.postTranslate(offsetx, offsety)
            }

            // Any running animator is cancelled before a new 1200 ms animator from 0 to 1 starts,
            // so at most one runs.
            fadeAnimator?.cancel()
            ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = 1200
                this.addUpdateListener(EraserMatrixAnimationListener(this@EraserView))
            }.also {
                fadeAnimator = it
            }.start()
        }
    }

    fun setDrawingDataList(drawingDataList: List<DrawingData>) {
        // The mask is created once, at the selected bitmap's size; if no bitmap is decoded yet it
        // stays null and the strokes below are only stored.
        if (maskCanvas == null) {
            selectedBitmap?.let { bitmap ->
                resultBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8).also { bitmap ->
                    maskCanvas = Canvas(bitmap)
                    // no source bitmap is copied into the new mask
                    (null as Bitmap?)?.let { maskCanvas!!.drawBitmap(it, 0f, 0f, bitmapPaint) }
                }
                // Corner rounding scales with the image: a 2000 px wide image gives a 40 px corner
                // radius on both preview and mask strokes.
                val roundCorners = bitmap.width / 50f
                previewPaint.pathEffect = CornerPathEffect(roundCorners)
                maskPaint.pathEffect = CornerPathEffect(roundCorners)
                invalidate()
            }
        }
        this.drawingDataList.apply {
            this.clear()
            this.addAll(drawingDataList)
        }

        // Clears the whole mask before replay, so the result reflects exactly the given list.
        maskPaint.xfermode = clearXfermode
        maskCanvas?.drawPaint(maskPaint)
        (null as Bitmap?)?.let { maskCanvas?.drawBitmap(it, 0f, 0f, bitmapPaint) }
        maskPaint.xfermode = null
        // Strokes are replayed with a software layer set and the hardware layer restored
        // afterward, the same pattern commitPath uses.
        maskCanvas?.let { canvas ->
            setLayerType(LAYER_TYPE_SOFTWARE, null)

            this.drawingDataList.forEach {
                // Each stroke uses its stored image-space width and brush type, so replay matches
                // how it was first drawn regardless of the current zoom.
                maskPaint.strokeWidth = it.strokeWidth

                when (it.brushType) {
                    BrushType.PAINT -> maskPaint.xfermode = null
                    BrushType.CLEAR -> maskPaint.xfermode = clearXfermode
                }

                canvas.drawPath(it.path, maskPaint)
            }

            setLayerType(LAYER_TYPE_HARDWARE, null)
        }

        invalidate()
    }

    fun setMotionTypeChangedListener(onMotionTypeChangedListener: (MotionType) -> Unit) {
        gestureHandler.onMotionChanged = onMotionTypeChangedListener
    }

    override fun panBy(dx: Float, dy: Float) {
        drawMatrix.postTranslate(dx, dy)
        // Passes false, so while zoomed in, pans stay unclamped; at the fitted scale they are
        // re-centered immediately.
        clampTranslation(false)
        postInvalidate()
    }

    override fun onScale(detector: ScaleGestureDetector) {
        var scaleFactor = detector.scaleFactor

        val allowedScaleType = 0.1f
        // Limits a single step to between 0.1x and 5x before the total scale is checked.
        scaleFactor = max(allowedScaleType, min(scaleFactor, 5f))

        drawMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)

        drawMatrix.getValues(matrixValues)
        val x = matrixValues[Matrix.MSCALE_X]
        val y = matrixValues[Matrix.MSKEW_Y]
        // Scale is the length of the first matrix column, sqrt(MSCALE_X squared plus MSKEW_Y
        // squared), which also holds when the matrix contains rotation.
        val scale = sqrt(y.toDouble() * y.toDouble() + x * x).toFloat()

        // Overshoot is undone about the same focus: with minScale 0.54, a scale of 0.5 is
        // corrected by 0.54 / 0.5 = 1.08.
        if (scale < minScale) {
            scaleFactor = minScale / scale
            drawMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
        } else if (scale > maxScale) {
            scaleFactor = maxScale / scale
            drawMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
        }

        drawMatrix.invert(inverseMatrix)
        // Stroke widths follow the new zoom so the brush keeps its screen size; at scale 0.54 a
        // 32.4 px radius becomes about 60 image px.
        previewPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
        maskPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
        invalidate()
    }

    override fun onGestureEnd() {
        // At gesture end the clamp may animate back into bounds.
        clampTranslation(true)
    }

    override fun commitPath(path: SerializablePath) {
        drawMatrix.invert(inverseMatrix)
        // The width is computed at commit time from the current zoom and stored in the reported
        // DrawingData, so setDrawingDataList can later replay it in image space.
        val strokeWidth = inverseMatrix.mapRadius(brushRadius)
        maskPaint.strokeWidth = strokeWidth
        when (brushType) {
            BrushType.PAINT -> maskPaint.xfermode = null
            BrushType.CLEAR -> maskPaint.xfermode = clearXfermode
        }

        setLayerType(LAYER_TYPE_SOFTWARE, null)
        maskCanvas?.drawPath(path, maskPaint)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Listeners receive the stroke even when no mask canvas exists yet.
        onNewPathDrawn?.invoke(DrawingData(path, strokeWidth, brushType))
        postInvalidate()
    }

    /**
     * @param  animate Whether to animate back into bounds when zoomed in
     */
    private fun clampTranslation(animate: Boolean) {
        val viewBounds = viewBounds
        val translation = PointF(0f, 0f)

        // after scale build bounds
        val bounds = RectF(0f, 0f, imageBounds.width(), imageBounds.height())
            .apply { drawMatrix.mapRect(this) }

        // When the image is wider than the view, an edge that leaves a gap is pulled back to the
        // view edge; otherwise the image is centered, so width 540 at left 100 in a 1080 view
        // moves by (1080 - 540) / 2 - 100 = 170.
        if (viewBounds.width() < bounds.width()) {
            when {
                bounds.left > viewBounds.left -> translation.x = viewBounds.left - bounds.left
                bounds.right < viewBounds.right -> translation.x = viewBounds.right - bounds.right
            }
        } else {
            translation.x = (viewBounds.width() - bounds.width()) / 2 - bounds.left
        }

        if (viewBounds.height() < bounds.height()) {
            when {
                bounds.top > viewBounds.top -> translation.y = viewBounds.top - bounds.top
                bounds.bottom < viewBounds.bottom -> translation.y = viewBounds.bottom - bounds.bottom
            }
        } else {
            translation.y = (viewBounds.height() - bounds.height()) / 2 - bounds.top
        }

        drawMatrix.getValues(matrixValues)
        // Within 0.01 of minScale the correction is applied at once; when zoomed it is posted to a
        // scroll runnable only if animate is true, otherwise nothing moves.
        if (matrixValues[Matrix.MSCALE_X] <= minScale - 0.01f || matrixValues[Matrix.MSCALE_X] >= minScale + 0.01f) {
            if (animate) {
                // Resetting the frame counter and removing any pending runnable keeps only one
                // settle in flight.
                settleFrames = 0
                settleRunnable?.let { removeCallbacks(it) }
                settleRunnable = EraserViewScrollRunnable(this, translation.x, translation.y)
                post(settleRunnable)
            }
        } else {
            drawMatrix.postTranslate(translation.x, translation.y)
            invalidate()
        }
    }

    @JvmField
    var settleFrames = 0
    private var settleRunnable: EraserViewScrollRunnable? = null

    fun setBrushSize(v: Float) {
        brushPercent = v
        // The radius never falls below 10 screen px: with baseBrushSize 108 and v 0.3 it is 32.4,
        // but v 0.05 gives 5.4 and is raised to 10.
        brushRadius = max(10f, baseBrushSize * v)
        drawMatrix.invert(inverseMatrix)
        previewPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
        maskPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
    }

    companion object {
        const val ZERO: Int = 0

        /**
         * @param fraction Between 0 and 1 where 0 is the first matrix, and 1 is the second matrix
         */
        fun interpolateMatrix(fraction: Float, srcMatrix: Matrix, dstMatrix: Matrix): Matrix {
            val matrixVals = FloatArray(9)
            srcMatrix.getValues(matrixVals)

            val newMatrixVals = FloatArray(9)
            dstMatrix.getValues(newMatrixVals)

            val interpolatedVals = FloatArray(9)
            // Each of the nine values is blended linearly on its own: at fraction 0.25, a value
            // going from 1 to 3 becomes 1.5.
            for (i in 0..8) {
                val scaleDiff = newMatrixVals[i] - matrixVals[i]
                interpolatedVals[i] = scaleDiff * fraction + matrixVals[i]
            }

            val interpolatedMatrix = Matrix().apply { setValues(interpolatedVals) }
            return interpolatedMatrix
        }
    }
}
