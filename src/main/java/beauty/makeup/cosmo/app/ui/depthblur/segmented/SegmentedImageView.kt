/*
 * Draws a segmented bitmap with its source image composited over it through a SRC_IN paint, both
 * fitted and centred in the view. Both bitmaps share one scale-and-translate matrix derived from
 * the segmented bitmap and the view size, while a second matrix maps the background bitmap's
 * bounds into clipBounds, which bounds every draw. setImagesForSegmentation and onSizeChanged both
 * recompute this shared state, and onDraw only reads it.
 */
package beauty.makeup.cosmo.app.ui.depthblur.segmented

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class SegmentedImageView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private var segmentedBitmap: Bitmap? = null

    private var originalBitmap: Bitmap? = null

    /**
     * Always set to the same bitmap as originalBitmap; used only to compute clipBounds, never
     * drawn.
     */
    private var backgroundBitmap: Bitmap? = null

    // Keeps the original image only where the segmented image has already been drawn
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val segmentedBounds = RectF()
    private val segmentedMatrix = Matrix()

    private val segmentedPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val backgroundMatrix = Matrix()
    private val backgroundBounds = RectF()

    /**
     * View-space area covered by the fitted background bitmap; it stays empty until a matrix is
     * computed, and an empty clip makes onDraw draw nothing.
     */
    private val clipBounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Clipping first keeps both draws inside the fitted image area rather than the whole view.
        canvas.clipRect(clipBounds)

        segmentedBitmap?.let { bitmap ->
            canvas.drawBitmap(bitmap, segmentedMatrix, segmentedPaint)
        }

        // Uses the segmented bitmap's matrix, so the two images line up only when both bitmaps
        // have the same dimensions.
        originalBitmap?.let { bitmap ->
            canvas.drawBitmap(bitmap, segmentedMatrix, maskPaint)
        }

    }

    private val viewBounds = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewBounds.set(0f, 0f, w.toFloat(), h.toFloat())

        if (segmentedBitmap != null && !segmentedBitmap!!.isRecycled) {

            segmentedBounds.set(
                0f,
                0f,
                segmentedBitmap!!.getWidth().toFloat(),
                segmentedBitmap!!.getHeight().toFloat()
            )

            // Fit-centre scale: a 1000x500 view and a 400x400 bitmap give min(2.5, 1.25) = 1.25,
            // so the bitmap draws at 500x500 with dx = (1000 - 500) / 2 = 250 and dy = 0.
            val scale = Math.min(
                viewBounds.width() / segmentedBounds.width(),
                viewBounds.height() / segmentedBounds.height()
            )

            val dx = (viewBounds.width()!! - segmentedBounds.width() * scale) / 2
            val dy = (viewBounds.height()!! - segmentedBounds.height() * scale) / 2

            segmentedMatrix.setScale(scale, scale)
            // Translation is applied after scaling, so dx and dy are in view pixels rather than
            // bitmap pixels.
            segmentedMatrix.postTranslate(dx, dy)

            invalidate()

        }

        if (backgroundBitmap != null && !backgroundBitmap!!.isRecycled) {

            backgroundBounds.set(
                0f, 0f, backgroundBitmap!!.getWidth().toFloat(),
                backgroundBitmap!!.getHeight().toFloat()
            )

            val scale = Math.min(
                viewBounds.width() / backgroundBounds.width(),
                viewBounds.height() / backgroundBounds.height()
            )
            val dx = (viewBounds.width()!! - backgroundBounds.width() * scale) / 2
            val dy = (viewBounds.height()!! - backgroundBounds.height() * scale) / 2

            backgroundMatrix.setScale(scale, scale)
            backgroundMatrix.postTranslate(dx, dy)
            // Maps the background bounds into view space; in the example above clipBounds becomes
            // (250, 0, 750, 500).
            backgroundMatrix.mapRect(clipBounds, backgroundBounds)

            invalidate()

        }
    }

    /**
     * Fits the bitmaps to the current size at once, because onSizeChanged runs only when the size
     * actually changes; before the first layout viewBounds is 0x0, the scale is 0 and clipBounds
     * stays empty until onSizeChanged fires.
     */
    fun setImagesForSegmentation(segmentedBitmap: Bitmap, originalBitmap: Bitmap) {

        this.segmentedBitmap = segmentedBitmap
        this.originalBitmap = originalBitmap
        backgroundBitmap = originalBitmap

        invalidate()
        requestLayout()

        if (this.segmentedBitmap != null && !this.segmentedBitmap!!.isRecycled) {

            segmentedBounds.set(
                0f,
                0f,
                this.segmentedBitmap!!.getWidth().toFloat(),
                this.segmentedBitmap!!.getHeight().toFloat()
            )

            val scale = Math.min(
                viewBounds.width() / segmentedBounds.width(),
                viewBounds.height() / segmentedBounds.height()
            )

            val dx = (viewBounds.width()!! - segmentedBounds.width() * scale) / 2
            val dy = (viewBounds.height()!! - segmentedBounds.height() * scale) / 2

            segmentedMatrix.setScale(scale, scale)
            segmentedMatrix.postTranslate(dx, dy)

            invalidate()

        }

        if (backgroundBitmap != null && !backgroundBitmap!!.isRecycled) {

            backgroundBounds.set(
                0f, 0f, backgroundBitmap!!.getWidth().toFloat(),
                backgroundBitmap!!.getHeight().toFloat()
            )

            val scale = Math.min(
                viewBounds.width() / backgroundBounds.width(),
                viewBounds.height() / backgroundBounds.height()
            )
            val dx = (viewBounds.width()!! - backgroundBounds.width() * scale) / 2
            val dy = (viewBounds.height()!! - backgroundBounds.height() * scale) / 2

            backgroundMatrix.setScale(scale, scale)
            backgroundMatrix.postTranslate(dx, dy)

            backgroundMatrix.mapRect(clipBounds, backgroundBounds)

            invalidate()

        }
    }

}
