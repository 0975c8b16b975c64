/*
 * Draws outlined text by painting each frame twice: first a stroke in the outline colour, then a
 * normal fill in the text's own colour on top. The outline colour and width come from the
 * AiTemplateLibOutlineTextView styled attributes when an attribute set is supplied.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import resids.Styleables

class AiTemplateStrokedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeColor = Color.WHITE
    private var strokeWidth = 4f

    init {
        val strokePaint = Paint()

        val attributes = attrs?.let {
            context.obtainStyledAttributes(attrs, Styleables.AiTemplateLibOutlineTextView)
        }

        attributes?.apply {
            // When attrs is present, an unset colour falls back to black. The white initial value
            // remains only when the view is built without attrs.
            strokeColor = getColor(
                Styleables.AiTemplateLibOutlineTextView_strokeColor,
                Color.BLACK
            )

            // getDimension returns the width already converted to pixels, with 4 as the default.
            strokeWidth = getDimension(
                Styleables.AiTemplateLibOutlineTextView_strokeWidth,
                4f
            )

            recycle()
        }

        strokePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeMiter = 10f
            strokeWidth = this@AiTemplateStrokedTextView.strokeWidth
            color = strokeColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The fill colour is saved before the stroke pass overwrites it through setTextColor, and
        // it is restored for the second pass.
        val currentTextColor = currentTextColor
        // Stroke first
        setTextColor(strokeColor)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        super.onDraw(canvas)

        // Fill second
        setTextColor(currentTextColor)
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)
    }
}
