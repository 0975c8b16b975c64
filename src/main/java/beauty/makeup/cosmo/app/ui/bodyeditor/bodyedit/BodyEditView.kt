/*
 * Shows a bitmap on an OpenGL ES 2 surface through a native image handler and deform filter,
 * drawing only when a render is requested. setBitmap hands the bitmap to the GL thread, where the
 * handler is initialized, the image is fitted and centered, and a deform filter sized to the view
 * is attached. onSurfaceChanged refits the same rectangles and viewport on a size change, and
 * onDrawFrame clears to the background and draws inside that viewport. Undo-related work goes
 * through queued GL events that first check canUndo, with a locked counter bounding how many are
 * in flight.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet

import beauty.makeup.cosmo.app.ui.bodyeditor.data.surface.SurfaceLifecycleType

import app.deform.DeformParamsHolder

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import kotlin.math.min

import org.wysaid.nativePort.CGEDeformFilterWrapper
import org.wysaid.nativePort.CGEImageHandler

class BodyEditView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    GLSurfaceView(context, attributeSet), GLSurfaceView.Renderer {

    /**
     * Last bitmap given to setBitmap, kept even when recycled; layout code on the GL thread reads
     * it and skips a recycled one.
     */
    private var bitmap: Bitmap? = null

    private var onSurfaceLifecycleListener: ((SurfaceLifecycleType) -> Unit)? = null
    private var onViewPortChangeListener: (() -> Unit)? = null
    var pushStepListener: (() -> Unit)? = null
        private set

    /**
     * Set on the GL thread by setDeformWrapper; null until then or when create returns null, which
     * makes canUndo return null.
     */
    var deformWrapper: CGEDeformFilterWrapper? = null
        private set

    var hasPendingBitmap = false

    var renderReady = true

    /**
     * Renders the bitmap through the deform filter
     */
    val imageHandler = CGEImageHandler()
    /**
     * A viewport to properly display the filter in the view
     */
    val viewport = DeformParamsHolder.DeformParams()
    /**
     * Lock object
     */
    val lock = Any()
    /**
     * Number of events [queueEventIfPending] may still queue
     */
    var pendingEventCount = 1

    /**
     * The view bounds
     */
    val viewRect = RectF()
    /**
     * Actual frame of the image in the view
     */
    val imageRect = RectF()
    /**
     * The bitmap bounds
     */
    val bitmapRect = RectF()

    val minScale = 0.03f
    val maxBitmapSize = 200f

    /**
     * Queues [runnable] on the GL thread while [pendingEventCount] allows it.
     */
    fun queueEventIfPending(runnable: Runnable) {
        // Use up one pending slot; nothing is queued once they are gone
        val pendingEventExists = synchronized(lock) {
            // The check and decrement share one lock with the GL-thread increments, so two callers
            // cannot both take the last slot.
            if (pendingEventCount > 0) {
                pendingEventCount--
                true
            } else false
        }

        // With pendingEventCount starting at 1, a call made while an earlier one is queued or
        // running is dropped, not deferred.
        if (!pendingEventExists)
            return

        // The slot is used up before this check and handed back if the runnable is dropped here.
        queueEvent {
            // A null result (no deform wrapper yet) and false are treated alike: the runnable is
            // not run.
            if (canUndo() != true) {
                synchronized(lock) {
                    pendingEventCount++
                }
                return@queueEvent
            }

            // The deform is filtered onto the image and drawn, then the slot is free again.
            BodyEditRevertTask(this, runnable).run()
            synchronized(lock) {
                pendingEventCount++
            }
        }
    }

    /**
     * Returns null while deformWrapper is unset, so callers compare with true.
     */
    fun canUndo(): Boolean? {
        return deformWrapper?.canUndo()
    }

    /**
     * Unlike queueEventIfPending, takes no slot and runs the runnable itself on the GL thread,
     * still only when canUndo is true.
     */
    fun queueEvent2(runnable: Runnable) {
        queueEvent {
            if (canUndo() != true) return@queueEvent
            runnable.run()
        }
    }

    /**
     * Maps imageRect through matrix and clamps the result to the view, giving the visible part of
     * the image; e.g. a mapped (-20, 60, 1100, 1980) in a 1080x1920 view becomes (0, 60, 1080,
     * 1920).
     */
    fun getImageRectF(): RectF {
        val imageRectF = RectF()
        val matrixRect = imageRect.let {
            val matrixRect = RectF()
            matrix.mapRect(matrixRect, it)
            matrixRect
        }
        imageRectF.left = matrixRect.left.let {
            if (it <= 0f) 0f else it
        }
        imageRectF.top = matrixRect.top.let {
            if (it <= 0f) 0f else it
        }
        imageRectF.right = matrixRect.right.let {
            if (it >= viewRect.right) viewRect.right else it
        }
        imageRectF.bottom = matrixRect.bottom.let {
            if (it >= viewRect.bottom) viewRect.bottom else it
        }
        return imageRectF
    }

    /**
     * Runs on the GL thread and needs viewRect set by onSurfaceChanged; the filter is the bitmap
     * size scaled down to fit the view, never up. E.g. 2000x4000 in a 1080x1920 view gives scale
     * min(0.54, 0.48) = 0.48, so 960x1920, while 500x500 stays 500x500.
     */
    private fun setDeformWrapper(bitmap: Bitmap) {
        val srcWidth = bitmap.width.toFloat()
        val srcHeight = bitmap.height.toFloat()

        val dstWidth: Float
        val dstHeight: Float

        val scale = min(viewRect.width() / srcWidth, viewRect.height() / srcHeight)
        if (scale < 1.0f) {
            dstWidth = scale * srcWidth
            dstHeight = scale * srcHeight
        } else {
            dstWidth = srcWidth
            dstHeight = srcHeight
        }

        deformWrapper = CGEDeformFilterWrapper.create(dstWidth.toInt(), dstHeight.toInt(), 10f)?.also {
            it.setUndoSteps(200)
            // The new filter is bound to imageHandler by its native address before
            // processingFilters runs.
            imageHandler.setFilterWithAddress(it.nativeAddress)
            imageHandler.processingFilters()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    var touchX = 0f
    var touchY = 0f
    var isDragging = false

    /**
     * Int.MIN_VALUE can never equal a real surface size, so the first onSurfaceChanged always does
     * the layout.
     */
    private var lastHeight = Int.MIN_VALUE
    private var lastWidth = Int.MIN_VALUE
    private val matrix = Matrix()

    override fun onDrawFrame(gl: GL10?) {
        onSurfaceLifecycleListener?.invoke(SurfaceLifecycleType.DRAW_FRAME)
        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, 1f)
        // Binding framebuffer 0 makes the clear and the draw go to the window surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        GLES20.glClearColor(backgroundRed, backgroundGreen, backgroundBlue, 1f)
        // glClear ignores the viewport, so the whole surface gets the background color before the
        // image is drawn into the smaller viewport.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height)

        imageHandler.drawResult()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // Repeated calls with an unchanged size skip the relayout and the listeners.
        if (lastWidth == width && lastHeight == height)
            return
        onSurfaceLifecycleListener?.invoke(SurfaceLifecycleType.CHANGED)

        // Render size follows the surface size
        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
        lastWidth = width
        lastHeight = height

        // Apply initial viewport
        bitmap?.let { bitmap ->
            if (bitmap.isRecycled)
                return@let

            // Same fit-and-center layout as in setBitmap, so a resized surface keeps the image
            // centered.
            val (newWidth, newHeight) = calculateViewPort(bitmap)
            imageRect.left = (viewRect.width() - newWidth) / 2f
            imageRect.top = (viewRect.height() - newHeight) / 2f
            imageRect.right = imageRect.left + newWidth
            imageRect.bottom = imageRect.top + newHeight

            viewport.width = newWidth.toInt()
            viewport.height = newHeight.toInt()
            viewport.x = ((viewRect.width() - newWidth) / 2f).toInt()
            viewport.y = ((viewRect.height() - newHeight) / 2f).toInt()
            onViewPortChangeListener?.invoke()
        }
        requestRender()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDisable(GLES20.GL_STENCIL_TEST)

        imageHandler.setDrawerFlipScale(1f, -1f)

        onSurfaceLifecycleListener?.invoke(SurfaceLifecycleType.CREATED)
    }

    /**
     * Compares aspect ratios so the whole bitmap fits the view: e.g. 1000x2000 (0.5) in 1080x1920
     * (0.5625) gives 0.89 < 1, so 960x1920, which the callers center at x = 60, y = 0.
     */
    private fun calculateViewPort(bitmap: Bitmap): Pair<Float, Float> {
        val bitmapRatio = bitmap.width.toFloat() / bitmap.height
        val viewRatio = viewRect.width() / viewRect.height()
        return if (bitmapRatio / viewRatio < 1f) {
            // the bitmap is relatively taller than the view, so it fills the view's height
            Pair(viewRect.height() * bitmapRatio, viewRect.height())
        } else {
            // the bitmap is relatively wider than the view, so it fills the view's width
            Pair(viewRect.width(), viewRect.width() / bitmapRatio)
        }
    }

    private var backgroundRed = 0.098f
    private var backgroundBlue = 0.098f
    private var backgroundGreen = 0.098f

    init {
        setEGLContextClientVersion(2)
        // 8 bits for each color channel and alpha, an 8-bit depth buffer and no stencil buffer.
        setEGLConfigChooser(8, 8, 8, 8, 8, 0)
        holder.setFormat(PixelFormat.RGBA_8888)
        setRenderer(this)
        // Frames are drawn only after requestRender, so each change to the image, viewport or
        // background must request one.
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    /**
     * bitmapRect is set on the caller's thread; setup happens in two GL events that run in queue
     * order, so the deform wrapper is created after initWithBitmap has run.
     */
    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        if (bitmap.isRecycled)
            return

        // Reset image rect
        bitmapRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

        // Enter GL thread and pass the bitmap to it
        queueEvent {
            if (imageHandler.initWithBitmap(bitmap)) {
                // Reads the field again, so if setBitmap was called meanwhile, the layout uses the
                // newest bitmap.
                this.bitmap?.let { current ->
                    if (!current.isRecycled) {
                        // Apply initial viewport
                        calculateViewPort(current).also { (newWidth, newHeight) ->
                            imageRect.left = (viewRect.width() - newWidth) / 2f
                            imageRect.top = (viewRect.height() - newHeight) / 2f
                            imageRect.right = imageRect.left + newWidth
                            imageRect.bottom = imageRect.top + newHeight

                            viewport.width = newWidth.toInt()
                            viewport.height = newHeight.toInt()
                            viewport.x = ((viewRect.width() - newWidth) / 2f).toInt()
                            viewport.y = ((viewRect.height() - newHeight) / 2f).toInt()
                            onViewPortChangeListener?.invoke()
                        }
                    }
                }
                // Only a successful initWithBitmap leads to a relayout and render; the second
                // event runs either way.
                requestRender()
            }
        }

        queueEvent {
            setDeformWrapper(bitmap)
        }
    }

    fun setTheme(isDarkTheme: Boolean) {
        // Only the light theme changes the background, to near white; a dark-theme call keeps the
        // current color.
        if (!isDarkTheme) {
            backgroundRed = 0.996f
            backgroundBlue = 0.996f
            backgroundGreen = 0.996f
            requestRender()
        }
    }

    fun setOnSurfaceLifecycleListener(surfaceLifecycleListener: ((SurfaceLifecycleType) -> Unit)?) {
        onSurfaceLifecycleListener = surfaceLifecycleListener
    }

    fun setOnViewPortChangeListener(viewPortChangeListener: (() -> Unit)?) {
        onViewPortChangeListener = viewPortChangeListener
    }

    fun setPushStepListener(pushStepListener: () -> Unit) {
        this.pushStepListener = pushStepListener
    }
}
