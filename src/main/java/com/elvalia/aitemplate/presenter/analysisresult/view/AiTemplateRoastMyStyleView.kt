/*
 * Shows a roast-my-style card. setAnalysisData loads the model's image with Glide and fills the
 * title, subtitle, app credit and two speech-bubble texts from contextData. The view property
 * exposes this layout itself as the result view.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplatelib.databinding.AitemplatelibRoastMyStyleViewBinding
import app.resids.SavedImageDirectory

class AiTemplateRoastMyStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnalysisResultView {

    val binding = AitemplatelibRoastMyStyleViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun setAnalysisData(analysisModel: AiTemplateResultData.RoastMyStyle) {
        Glide.with(context)
            .load(analysisModel.filePath)
            .into(binding.displayedImageView)

        binding.titleTextView.text = "Roast My Style"
        // A null contextData or name leaves the subtitle empty instead of printing "null".
        binding.textViewSubTitle.text = analysisModel.contextData?.name ?: ""

        // Builds "By #" followed by the app_name string resource.
        binding.textViewAppName.text = "By #" + context.getString(SavedImageDirectory.app_name)

        binding.textViewBubbleMessageLeft.text = analysisModel.contextData?.bubbleMessageOne
        binding.textViewBubbleMessageRight.text = analysisModel.contextData?.bubbleMessageTwo
    }

    override val view: View
        get() = this
}
