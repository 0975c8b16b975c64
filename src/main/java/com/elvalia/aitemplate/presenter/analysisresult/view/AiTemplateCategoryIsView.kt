/*
 * Layout that shows a "Category is..." result card. It inflates its own layout, then fills an
 * image and several text fields from a CategoryIs result, and returns itself as the
 * AnalysisResultView view.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplatelib.R
import com.elvalia.aitemplatelib.databinding.AitemplatelibCategoryIsViewBinding

class AiTemplateCategoryIsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnalysisResultView {

    private val binding: AitemplatelibCategoryIsViewBinding

    override val view: View
        get() = this

    init {
        // Inflating with this as root attaches the children directly to this layout. bind must
        // come after this call because it looks the child views up inside it.
        LayoutInflater
            .from(context)
            .inflate(
                R.layout.aitemplatelib_category_is_view,
                this
            )
        binding = AitemplatelibCategoryIsViewBinding.bind(this)
    }

    fun setAnalysisData(analysisModel: AiTemplateResultData.CategoryIs) {
        // The image is loaded by Glide from the result's file path into the displayed image view.
        Glide
            .with(context)
            .load(analysisModel.filePath)
            .into(binding.displayedImageView)

        binding.titleTextView.text = "Category is..."
        // A null contextData or a null field falls back to an empty string for each text.
        binding.textViewSubTitle.text = analysisModel.contextData?.categoryName ?: ""
        binding.textViewAppName.text = "By #${context.getString(R.string.app_name)}"
        binding.textViewDescriptionOne.text = analysisModel.contextData?.itemOne ?: ""
        binding.textViewDescriptionTwo.text = analysisModel.contextData?.itemTwo ?: ""
        binding.textViewDescriptionThree.text = analysisModel.contextData?.itemThree ?: ""
    }
}
