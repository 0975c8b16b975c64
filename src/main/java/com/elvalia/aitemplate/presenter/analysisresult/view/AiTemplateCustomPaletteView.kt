/*
 * Draws a vertical stack of colored strips, one per color, separated by a fixed gap. Each strip is
 * outlined in black and rounded only on the chosen left or right side. setColors parses hex
 * strings, stores the side and invalidates. onDraw then rebuilds one shared Path per strip and
 * draws the fill, the outline and a same-colored divider over the flat edge.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class AiTemplateCustomPaletteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    /**
     * Parsed ARGB ints. While the list is empty, onDraw draws nothing.
     */
    private var colors: List<Int> = emptyList()

    /**
     * Raw pixel radius, not converted from dp like gap and strokeWidth.
     */
    private val cornerRadius = 100f
    private var side = RoundedSide.RIGHT

    // Gap between strips in pixels
    private val gap = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics
    )
    private val strokeWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics
    )

    init {
        strokePaint.color = Color.BLACK
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth

        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (colors.isEmpty()) return

        // The stroke is centered on the path. Shrinking by one stroke width and offsetting by half
        // of it keeps the stroke inside the view bounds.
        val width = width.toFloat() - strokeWidth  // Account for stroke width
        val height = height.toFloat() - strokeWidth
        // Example at density 1 (gap 4, stroke 1): a 101-pixel-tall view with three colors gives
        // height 100 and a strip height of (100 - 8) / 3 ≈ 30.67. Strip index 1 then starts at 0.5
        // + 34.67 = 35.17.
        val stripHeight = (height - gap * (colors.size - 1)) / colors.size

        colors.forEachIndexed { index, color ->
            fillPaint.color = color
            dividerPaint.color = color
            // The single Path is reused for every strip, so it must be cleared here. Otherwise
            // earlier strips would be drawn again with this strip's paint.
            path.reset()

            val top = strokeWidth / 2 + index * (stripHeight + gap)
            val rect = RectF(
                strokeWidth / 2,  // Adjust left bound for stroke width
                top,
                strokeWidth / 2 + width,
                top + stripHeight
            )

            when (side) {
                RoundedSide.LEFT -> {
                    // Radii come as x/y pairs in the order top-left, top-right, bottom-right,
                    // bottom-left.
                    path.addRoundRect(
                        rect, floatArrayOf(
                            cornerRadius,
                            cornerRadius,  // Top-left
                            0f,
                            0f,
                            0f,
                            0f,
                            cornerRadius,
                            cornerRadius   // Bottom-left
                        ), Path.Direction.CW
                    )
                }

                RoundedSide.RIGHT -> {
                    path.addRoundRect(
                        rect, floatArrayOf(
                            0f,
                            0f,
                            cornerRadius,
                            cornerRadius,  // Top-right
                            cornerRadius,
                            cornerRadius,  // Bottom-right
                            0f,
                            0f
                        ), Path.Direction.CW
                    )
                }
            }

            // Draw the filled background and stroke
            canvas.drawPath(path, fillPaint)
            // The outline is drawn after the fill so the black stroke sits on top of it.
            canvas.drawPath(path, strokePaint)

            // Draw the divider on the non-rounded side
            if (side == RoundedSide.LEFT) {
                // The divider uses the strip's own color and stops half a stroke short of the top
                // and bottom. It paints over the black outline on the flat edge while leaving the
                // corners outlined.
                canvas.drawLine(
                    rect.right, rect.top + strokeWidth / 2, rect.right, rect.bottom - strokeWidth / 2, dividerPaint
                )
            } else {
                canvas.drawLine(
                    rect.left, rect.top + strokeWidth / 2, rect.left, rect.bottom - strokeWidth / 2, dividerPaint
                )
            }
        }
    }

    /**
     * Accepts hex with or without a leading '#'. Any string that parseColor rejects becomes black
     * instead of throwing.
     */
    fun setColors(hexColors: List<String>, side: RoundedSide) {
        colors = hexColors.map {
            try {
                Color.parseColor("#" + it.removePrefix("#"))
            } catch (e: IllegalArgumentException) {
                Color.BLACK
            }
        }
        this.side = side
        invalidate()
    }

    enum class RoundedSide {
        LEFT, RIGHT
    }
}
