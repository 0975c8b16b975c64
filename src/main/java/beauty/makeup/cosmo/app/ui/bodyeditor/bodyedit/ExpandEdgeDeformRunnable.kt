/*
 * Applies an outward deformation beyond both side edges of an effect rectangle. Two segments are
 * built once, each running outside its edge and away from the rectangle. Each repetition then
 * sends one forwardDeform call per segment, with both ends shifted into viewport coordinates and
 * half the signed minScale as strength.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.graphics.RectF
import kotlin.math.max

internal class ExpandEdgeDeformRunnable(
    private val isNegative: Boolean,
    private val bodyEditView: BodyEditView,
    private val effectRect: RectF,
    private val repeatCount: Int,
) : Runnable {
    override fun run() {
        val offsetY = if (isNegative) -bodyEditView.minScale else bodyEditView.minScale
        // Radius is the larger of half the width and the height: a 200×80 rectangle gives max(100,
        // 80) = 100.
        val spread = max(effectRect.width() / 2f, effectRect.height())
        // Runs from spread/2 outside the left edge to spread outside it, so for spread 100 the
        // segment is from left−50 to left−100 at mid-height.
        val leftRightEffectRect = RectF(
            effectRect.left - spread / 2f,
            effectRect.centerY(),
            effectRect.left - spread,
            effectRect.centerY()
        )
        // This segment mirrors the left one on the right: right+50 to right+100 when spread is
        // 100.
        val rightLeftEffectRect = RectF(
            effectRect.right + spread / 2f,
            effectRect.centerY(),
            effectRect.right + spread,
            effectRect.centerY()
        )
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
