/*
 * Applies an inward deformation to both side edges of an effect rectangle through the view's
 * deform wrapper. Two segments are built once, each running from just inside a side edge to the
 * rectangle's center at mid-height. Each repetition then sends one forwardDeform call per segment,
 * with both ends shifted into viewport coordinates.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import kotlin.math.min

internal class ApplyEdgeDeformRunnable(
    private val isNegative: Boolean,
    private val bodyEditView: BodyEditView,
    private val effectRect: RectF,
    private val repeatCount: Int,
) : Runnable {
    override fun run() {
        val offsetY = if (isNegative) -bodyEditView.minScale else bodyEditView.minScale
        // Radius is the smaller of half the width and the full height: a 200×80 rectangle gives
        // min(100, 80) = 80.
        val spread = min(effectRect.width() / 2f, effectRect.height())
        // Starts spread/2 inside the left edge and ends at the center, so the segment is
        // horizontal with zero height.
        val leftRightEffectRect = RectF(
            effectRect.left + spread / 2f,
            effectRect.centerY(),
            effectRect.centerX(),
            effectRect.centerY()
        )
        val rightLeftEffectRect = RectF(
            effectRect.right - spread / 2f,
            effectRect.centerY(),
            effectRect.centerX(),
            effectRect.centerY()
        )
        // The wrapper and viewport are read again on every pass, so a null wrapper turns that pass
        // into a no-op instead of failing.
        repeat(repeatCount) {
            val bodyEditViewWrapper = bodyEditView.deformWrapper
            val viewportRect = bodyEditView.viewport
            bodyEditViewWrapper?.forwardDeform(
                leftRightEffectRect.left - viewportRect.x,
                leftRightEffectRect.top - viewportRect.y,
                leftRightEffectRect.right - viewportRect.x,
                leftRightEffectRect.bottom - viewportRect.y,
                viewportRect.width,
                viewportRect.height,
                spread,
                (offsetY) / 2f
            )
            val secondWrapper = bodyEditView.deformWrapper
            secondWrapper?.forwardDeform(
                rightLeftEffectRect.left - viewportRect.x,
                rightLeftEffectRect.top - viewportRect.y,
                rightLeftEffectRect.right - viewportRect.x,
                rightLeftEffectRect.bottom - viewportRect.y,
                viewportRect.width,
                viewportRect.height,
                spread,
                (offsetY) / 2f
            )
        }
    }
}
