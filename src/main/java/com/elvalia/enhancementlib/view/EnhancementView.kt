/*
 * A zoomable, pannable Android view draws an enhanced bitmap over its original, with the enhanced
 * layer's opacity set from a 0–100 progress value. setSrcImage decodes the bitmaps, and
 * fitImageToView fits and centres them or restores a saved matrix. Touch events drive a gesture
 * state held in GestureHandler and pan drawMatrix through onScroll. Pinch scaling arrives through
 * onScale and is clamped between minScale and maxScale. When a pan ends, keepInBounds pulls the
 * image back into the view, either at once or through a posted BoundsAnimationRunnable. onDraw
 * applies the one shared drawMatrix to both layers.
 */
package com.elvalia.enhancementlib.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.ui.util.ifNotRecycled
import com.elvalia.enhancementlib.EnhancementImageTransformationData
import com.elvalia.enhancementlib.view.gesture.GestureHandler
import com.elvalia.enhancementlib.view.gesture.GestureListener
import com.elvalia.enhancementlib.view.gesture.MotionType
import com.elvalia.enhancementlib.view.gesture.ScaleDetectorWrapper
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class EnhancementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureListener.PanListener, ScaleDetectorWrapper.GestureScaleListener {

    var imagePath: String? = null
    var imageBitmap: Bitmap? = null
    var originalBitmap: Bitmap? = null

    val bitmapRect = RectF()
    val drawMatrix = Matrix()
    val viewRect = RectF()
    val mappedRect = RectF()
    var imageTransformationData: EnhancementImageTransformationData? = null

    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val alphaPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var showOriginal = false
    internal val gestureListener = GestureHandler(this)

    private val inverseMatrix = Matrix()
    val matrixValues = FloatArray(9)
    /**
     * Set by fitImageToView: minScale is the scale that fits the whole bitmap in the view, and
     * maxScale is five times that.
     */
    var minScale = 1f
    var maxScale = 1f

    /**
     * Reset to 0 before each new bounds animation is posted.
     */
    var animationStep = 0

    override fun onScroll(dx: Float, dy: Float) {
        drawMatrix.postTranslate(dx, dy)
        // Does not animate during a drag, so it only snaps when the image is at the fit scale.
        keepInBounds(false)
        postInvalidate()
    }

    override fun onScrollEnd() {
        keepInBounds(true)
    }

    var animationTask: BoundsAnimationRunnable? = null

    // Moves the image back inside the view; the correction is animated when not at the fit scale.
    fun keepInBounds(animate: Boolean) {
        // Bitmap bounds mapped through the current matrix give the image's on-screen rectangle.
        val fitBounds = RectF(0f, 0f, bitmapRect.width(), bitmapRect.height())
        drawMatrix.mapRect(fitBounds)

        var xmove = 0f
        var ymove = 0f

        // An image wider than the view may not show a gap at either edge. A narrower one is
        // centred: with a view width of 1000 and an image width of 800 whose left edge is at 50,
        // xmove is (1000-800)/2-50 = 50.
        if (viewRect.width() < fitBounds.width()) {
            if (fitBounds.left > viewRect.left) {
                xmove = viewRect.left - fitBounds.left
            }
            if (fitBounds.right < viewRect.right) {
                xmove = viewRect.right - fitBounds.right
            }
        } else {
            xmove = (viewRect.width() - fitBounds.width()) / 2 - fitBounds.left
        }

        if (viewRect.height() < fitBounds.height()) {
            if (fitBounds.top > viewRect.top) {
                ymove = viewRect.top - fitBounds.top
            }
            if (fitBounds.bottom < viewRect.bottom) {
                ymove = viewRect.bottom - fitBounds.bottom
            }
        } else {
            ymove = (viewRect.height() - fitBounds.height()) / 2 - fitBounds.top
        }

        drawMatrix.getValues(matrixValues)
        val scale = matrixValues[Matrix.MSCALE_X]
        // Off the fit scale (±0.01), the shift is only applied through an animation, and only when
        // animate is true. The previous runnable is removed first so two animations never run at
        // once.
        if (scale <= minScale - 0.01f || scale >= minScale + 0.01f) {
            if (animate) {
                animationStep = 0
                animationTask?.let { removeCallbacks(it) }
                animationTask = BoundsAnimationRunnable(this, xmove, ymove)
                post(animationTask)
            }
        } else {
            drawMatrix.postTranslate(xmove, ymove)
            invalidate()
        }
    }

    // Uses the saved matrix when it holds a non-zero value, otherwise fits and centres the bitmap.
    fun fitImageToView() {
        // Does nothing until a bitmap has been decoded.
        imageBitmap?.let { bitmap ->
            bitmapRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            // For example, a 1080x1920 view and a 2160x2160 bitmap give min(0.5, 0.889) = 0.5, so
            // maxScale is 2.5.
            minScale = min(
                viewRect.width() / bitmapRect.width(),
                viewRect.height() / bitmapRect.height()
            )
            maxScale = minScale * 5
            var matrixRestored = false
            imageTransformationData?.let {
                // An all-zero matrixValues array is treated as no saved transform, and any
                // non-zero entry restores the whole matrix.
                for (i in it.matrixValues) {
                    if (i != 0f) {
                        drawMatrix.setValues(it.matrixValues)
                        matrixRestored = true
                        break
                    }
                }
            }
            if (!matrixRestored) {
                // In the example above, the scaled bitmap is 1080x1080, so it is offset by 0
                // horizontally and (1920-1080)/2 = 420 vertically.
                val centerWidth: Float = (viewRect.width() - bitmapRect.width() * minScale) / 2
                val centerHeight: Float = (viewRect.height() - bitmapRect.height() * minScale) / 2
                drawMatrix.setScale(minScale, minScale)
                drawMatrix.postTranslate(centerWidth, centerHeight)
            }
            drawMatrix.mapRect(mappedRect, bitmapRect)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping comes after concat, so bitmapRect is in bitmap coordinates and nothing outside
        // the image is drawn.
        canvas.concat(drawMatrix)
        canvas.clipRect(bitmapRect)

        if (showOriginal) {
            originalBitmap.ifNotRecycled {
                canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
            }
        } else {
            // The original is always drawn underneath, so lowering the alpha of the enhanced layer
            // blends it toward the original.
            originalBitmap.ifNotRecycled {
                canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
            }
            imageBitmap.ifNotRecycled {
                canvas.drawBitmap(it, 0f, 0f, alphaPaint)
            }
        }
    }

    override fun onScale(scaleDetector: ScaleGestureDetector) {
        // Limits a single event's factor to the range 0.1–5 before the overall clamp below.
        val scaleFactor = max(0.1f, min(scaleDetector.scaleFactor, 5.0f))
        drawMatrix.postScale(
            scaleFactor,
            scaleFactor,
            scaleDetector.focusX,
            scaleDetector.focusY
        )

        drawMatrix.getValues(matrixValues)
        // The length of the first matrix column gives the scale even if the matrix carries
        // rotation or skew.
        val currScale = sqrt(
            matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                    + matrixValues[Matrix.MSKEW_Y].toDouble() * matrixValues[Matrix.MSKEW_Y]
        ).toFloat()

        // The scale is corrected about the same focus point: at minScale 0.5 and currScale 0.4,
        // the extra factor is 1.25.
        if (currScale < minScale) {
            drawMatrix.postScale(
                minScale / currScale,
                minScale / currScale,
                scaleDetector.focusX,
                scaleDetector.focusY
            )
        } else if (currScale > maxScale) {
            drawMatrix.postScale(
                maxScale / currScale,
                maxScale / currScale,
                scaleDetector.focusX,
                scaleDetector.focusY
            )
        }

        drawMatrix.invert(inverseMatrix)
        invalidate()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The view rectangle always starts at 0,0, so its width and height match the view's size.
        viewRect.apply {
            left = 0f
            top = 0f
            right = width.toFloat()
            bottom = height.toFloat()
        }
        fitImageToView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // The scale detector sees every event first, before the pan and motion-type handling
        // below.
        gestureListener.scaleDetectorHolder.scaleDetector.onTouchEvent(motionEvent)

        // The motion type is read here, before the second when block updates it. The move that
        // switches WAITING to ZOOM therefore does not pan; panning starts from the next move.
        val motionType = gestureListener.motionType
        val panListener = gestureListener.gestureListener.panListener
        val listenerContextState = gestureListener.gestureListener

        // Pan tracking of the active pointer
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val x = motionEvent.x
                val y = motionEvent.y
                // The pan follows a single pointer id, and lastX/lastY are the reference for the
                // next delta.
                listenerContextState.pointerId = motionEvent.getPointerId(0)
                listenerContextState.lastX = x
                listenerContextState.lastY = y
            }
            MotionEvent.ACTION_UP -> {
                panListener.onScrollEnd()
                listenerContextState.pointerId = -1
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = (motionEvent.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                val pointerId = motionEvent.getPointerId(pointerIndex)

                // If the tracked pointer lifts, tracking moves to the other of the first two
                // pointers so the pan does not jump.
                if (pointerId == listenerContextState.pointerId) {
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    listenerContextState.pointerId = motionEvent.getPointerId(newPointerIndex)
                    listenerContextState.lastX = motionEvent.getX(newPointerIndex)
                    listenerContextState.lastY = motionEvent.getY(newPointerIndex)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                when (motionType) {
                    // Panning happens only in these two states, not while WAITING or NONE.
                    MotionType.SCALE, MotionType.ZOOM -> {
                        // Each move pans by the distance the tracked pointer has moved since the
                        // last event.
                        val pointerIndex = motionEvent.findPointerIndex(listenerContextState.pointerId)
                        val x = motionEvent.getX(pointerIndex)
                        val y = motionEvent.getY(pointerIndex)
                        panListener.onScroll(
                            x - listenerContextState.lastX,
                            y - listenerContextState.lastY
                        )
                        listenerContextState.lastX = x
                        listenerContextState.lastY = y
                    }
                    else -> {}
                }
            }
        }

        // Motion type: waiting after down, zoom once moved far or long enough
        when (motionEvent.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                gestureListener.motionType = MotionType.WAITING
                gestureListener.startTime = System.currentTimeMillis()
                gestureListener.startX = motionEvent.x
                gestureListener.startY = motionEvent.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (gestureListener.motionType == MotionType.WAITING) {
                    val diffX = motionEvent.x - gestureListener.startX
                    val diffY = motionEvent.y - gestureListener.startY
                    val distance = sqrt(diffX.pow(2) + diffY.pow(2))
                    val duration = System.currentTimeMillis() - gestureListener.startTime
                    // The gesture becomes ZOOM once the finger has moved more than 100 px from the
                    // down point or more than 150 ms have passed.
                    if (distance > 100f || duration > 150L) {
                        gestureListener.motionType = MotionType.ZOOM
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                gestureListener.motionType = MotionType.NONE
                gestureListener.view.invalidate()
            }
        }

        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true
    }

    fun setAlphaProgress(progress: Int) {
        // Integer maths maps 0–100 to 0–255: a progress of 50 gives 12750/100 = 127.
        alphaPaint.alpha = progress * 255 / 100
        invalidate()
    }

    fun setSrcImage(
        originalFilePath: String,
        imagePath: String,
        imageTransformationData: EnhancementImageTransformationData?
    ) {
        // Reloading the same enhanced path is a no-op, and even the transformation data is not
        // replaced.
        if (imagePath == this.imagePath) {
            return
        }

        this.imageTransformationData = imageTransformationData
        this.imagePath = imagePath

        val bitmapOptions = BitmapFactory.Options().apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
            }
        }

        // The enhanced image is decoded with an sRGB preference on API 26 and above.
        imageBitmap = BitmapFactory.decodeFile(imagePath, bitmapOptions)

        // The original is decoded only the first time, and only that first load fits the view.
        // When both paths match, the two layers share one Bitmap.
        if (originalBitmap == null) {
            originalBitmap = if (originalFilePath == imagePath) {
                imageBitmap
            } else {
                BitmapFactory.decodeFile(originalFilePath)
            }
            fitImageToView()
        }

        invalidate()
    }

    /**
     * Returns the live drawMatrix rather than a copy, so changes made by the caller alter what is
     * drawn.
     */
    fun getImageMatrix(): Matrix = drawMatrix
}
