/*
 * Shows a colour-analysis result card with an image, a title, two palette names joined by "and",
 * an app credit, a description and two palette strips. Data arrives only through
 * setColorAnalysisData, which stores the model, binds every view and then shows the template
 * group. Until that call, init leaves the group invisible because the field is still null. Any
 * missing part of contextData falls back to a built-in name, description or three-colour list, so
 * a model with no context still renders a full card.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplatelib.databinding.AitemplatelibColorAnalysisViewBinding
import app.resids.SavedImageDirectory

class AiTemplateLibColorAnalysisView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnalysisResultView {

    private var colorAnalysis: AiTemplateResultData.ColorAnalysis? = null

    /**
     * The two-argument inflate attaches the layout to this view as its parent.
     */
    private val binding = AitemplatelibColorAnalysisViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        val paint = Paint().apply {
            isAntiAlias = true
            strokeWidth = 8f
            style = Paint.Style.STROKE
            color = Color.BLACK
            textAlign = Paint.Align.LEFT
        }

        if (colorAnalysis != null) {
            binding.templateViewGroup.visibility = View.VISIBLE
        } else {
            binding.templateViewGroup.visibility = View.INVISIBLE
        }

        colorAnalysis?.let {
            setColorAnalysisData(it)
        }
    }

    fun setColorAnalysisData(colorAnalysisModel: AiTemplateResultData.ColorAnalysis) {
        colorAnalysis = colorAnalysisModel

        val data = colorAnalysisModel

        // --- Bind Image ---
        Glide.with(context).load(data.filePath).into(binding.displayedImageView)

        // --- Bind Texts ---
        // Title
        binding.titleTextView.text = "What's My Palette?"

        // Palette Names (extract from first two palettes)
        val palette1Name = data.contextData?.color_palette?.getOrNull(0)?.name ?: "Vivid"
        // getOrNull keeps a short palette list from throwing. For example, a list with one entry
        // supplies its name here, and the second name falls back to "Pastels".
        binding.classicTextView.text = palette1Name

        val palette2Name = data.contextData?.color_palette?.getOrNull(1)?.name ?: "Pastels"
        binding.toxiqueTextView.text = palette2Name
        binding.orTextView.text = "and"

        // Attribution
        val appName = context.getString(SavedImageDirectory.app_name)
        binding.byAppNameTextView.text = "by $appName"

        // Description
        binding.descriptionTextView.text = data.contextData?.description
            ?: "These palettes highlight her neutral undertones with elegance in vivid and pastel."

        // --- Bind Colors ---

        val palette1HexCodes : List<String> = data.contextData?.color_palette?.getOrNull(0)?.colors?.mapNotNull { it.hex_code } ?: listOf(
            "#FFFF0000",
            "#FF00FF00",
            "#FF0000FF"
        )

        // mapNotNull drops colours without a hex_code, so a palette of three colours where one has
        // no code passes two strings. The three defaults are used only when the palette or its
        // colour list is missing. The first palette is rounded on the right and the second on the
        // left.
        binding.classicPalette.setColors(
            hexColors = palette1HexCodes,
            side = AiTemplateCustomPaletteView.RoundedSide.RIGHT
        )

        val palette2HexCodes : List<String> = data.contextData?.color_palette?.getOrNull(1)?.colors?.mapNotNull { it.hex_code } ?: listOf(
            "#FFFFB6C1",
            "#FFB0E0E6",
            "#FFFFDAB9"
        )

        binding.toxiquePalette.setColors(
            hexColors = palette2HexCodes,
            side = AiTemplateCustomPaletteView.RoundedSide.LEFT
        )

        // colorAnalysis was assigned at the top of this method, so this branch makes the template
        // group visible.
        if (colorAnalysis != null) {
            binding.templateViewGroup.visibility = View.VISIBLE
        } else {
            binding.templateViewGroup.visibility = View.INVISIBLE
        }
    }

    override val view: View
        get() = this
}
