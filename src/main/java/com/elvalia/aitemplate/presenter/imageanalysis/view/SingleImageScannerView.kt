/*
 * Shows an image loaded through Glide and, while attached to a window, draws a gradient band over
 * it that moves vertically. Two ValueAnimators share a travel range from 100 px above the top to
 * 100 px below the bottom, one running down and one running up. Their listener objects from the
 * scanner package receive this view. Attaching sets isScanning, registers fresh update listeners
 * and posts a ScanStartRunnable; detaching clears the flag, removes those listeners and cancels
 * both animators.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import interpolator.EasingInterpolator
import scanner.ScanStartRunnable
import scanner.SlideDownListener
import scanner.SlideDownUpdateListener
import scanner.SlideUpListener
import scanner.SlideUpUpdateListener
import kotlin.jvm.JvmOverloads

class SingleImageScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyleAttr) {

    val scanPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val scanRect = RectF()
    /**
     * This is the vertical center of the band in view pixels; updateShader builds the band 100 px
     * above and below it.
     */
    var scanY = 0f
    var isScanning = false

    lateinit var slideFromTopToBottomValueAnimator: ValueAnimator
    lateinit var slideFromBottomToTopValueAnimator: ValueAnimator

    init {
        // Both animators start with a 0-to-0 range, and their endpoints come from
        // updateAnimatorRanges once onSizeChanged reports a height.
        slideFromTopToBottomValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 1000 // Animation duration
            interpolator = EasingInterpolator() // Animation curve
            startDelay = 300 // Delay before starting animation
            addListener(SlideDownListener(this@SingleImageScannerView))
            addUpdateListener(SlideDownUpdateListener(this@SingleImageScannerView))
        }

        slideFromBottomToTopValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 1000 // Animation duration
            interpolator = EasingInterpolator() // Animation curve
            addListener(SlideUpListener(this@SingleImageScannerView))
            addUpdateListener(SlideUpUpdateListener(this@SingleImageScannerView))
        }
    }

    fun updateShader(topColor: Int, bottomColor: Int) {
        val left = scanRect.left
        // The band is 200 px tall and centered on scanY. For example, scanY = 50 gives a gradient
        // from topColor at y = -50 to bottomColor at y = 150. The left edge is always 0 because
        // the rect's left is always set to 0.
        val top = scanY - 100
        val bottom = scanY + 100

        scanPaint.shader = LinearGradient(
            left, top, left, bottom, topColor, bottomColor, Shader.TileMode.MIRROR
        )
        scanRect.set(0f, scanY - 100, width.toFloat(), scanY + 100)
    }

    fun updateAnimatorRanges() {
        // For a 1000 px tall view, the down sweep runs from -100 to 1100, so the band starts fully
        // above the view and ends fully below it.
        slideFromTopToBottomValueAnimator.setFloatValues(-100f, height + 100f)
        slideFromBottomToTopValueAnimator.setFloatValues(height + 100f, -100f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This guard stops repeated attach calls from posting a second start while a scan is
        // already running.
        if (!isScanning) {
            isScanning = true
            // The init block already added one pair of update listeners, and detaching removes
            // them. Removing before adding keeps exactly one pair on each animator.
            slideFromTopToBottomValueAnimator.removeAllUpdateListeners()
            slideFromBottomToTopValueAnimator.removeAllUpdateListeners()
            slideFromTopToBottomValueAnimator.addUpdateListener(SlideDownUpdateListener(this))
            slideFromBottomToTopValueAnimator.addUpdateListener(SlideUpUpdateListener(this))
            post(ScanStartRunnable(this))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isScanning = false
        slideFromTopToBottomValueAnimator.removeAllUpdateListeners()
        slideFromBottomToTopValueAnimator.removeAllUpdateListeners()
        // The Animator listeners added in init stay registered; only the update listeners are
        // removed before cancelling.
        slideFromTopToBottomValueAnimator.cancel()
        slideFromBottomToTopValueAnimator.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The band is drawn on top of the image only while scanning.
        if (isScanning) {
            canvas.drawRect(scanRect, scanPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new height changes both sweep ranges, so they are derived again here.
        updateAnimatorRanges()
    }

    fun setImageUrl(url: String) {
        Glide
            .with(context)
            .load(url)
            .into(this)
    }

    /**
     * Glide loads the in-memory bitmap as a drawable with disk caching turned off.
     */
    fun setImageBitmapCustom(bitmap: Bitmap) {
        Glide.with(context)
            .asDrawable()
            .load(bitmap)
            .apply(
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .into(this)
    }

    companion object {
        const val INITIAL_OFFSET = 0
    }
}
