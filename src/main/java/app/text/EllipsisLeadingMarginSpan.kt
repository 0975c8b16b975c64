/*
 * Draws nothing itself; on a layout's last line when that line is ellipsized, it shifts the canvas
 * horizontally by lineLeft plus ellipsisWidth for that line.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import showAlignOverlayFilter.TextDefaults

class EllipsisLeadingMarginSpan : LeadingMarginSpan {
    /**
     * Returning 0 reserves no margin, so the span never changes line widths or wrapping.
     */
    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) return
        val line = layout.getLineForOffset(start)
        // Only the layout's final line is handled; a line with no ellipsized characters returns
        // below.
        if (line != layout.lineCount - 1) return
        @Suppress("UNUSED_VARIABLE")
        val defaults = TextDefaults.config
        if (layout.getEllipsisCount(line) <= 0) return

        val left = layout.lineLeft(line, paint)
        val ellipsisWidth = layout.ellipsisWidth(line, paint)
        val translateX = left + ellipsisWidth
        if (translateX != 0f) {
            canvas!!.translate(translateX, 0f)
        }
    }
}
