/*
 * Shows a this-or-that comparison of two images. setAnalysisData loads both file paths into
 * rounded image cards. It then fills the left column from the losing image entry and the right
 * column from the winning one. winning_image_order decides both which image view gets which path
 * and which contextData.images entry counts as the winner.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplatelib.databinding.AitemplatelibThisOrThatBinding
import resids.EditEvents
import resids.ResDimens
import app.resids.SavedImageDirectory

class AiTemplateThisOrThatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AnalysisResultView {

    /**
     * The layout is inflated without attaching and then added as a child in also, so binding.root
     * is the inflated layout, not this view.
     */
    val binding = AitemplatelibThisOrThatBinding.bind(
        LayoutInflater.from(context).inflate(
            EditEvents.aitemplatelib_this_or_that,
            this,
            false
        ).also { addView(it) })

    fun setAnalysisData(analysisModel: AiTemplateResultData.ThisOrThat) {
        binding.root.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Both cards get the same corner radius, read from a dimension resource in pixels.
        val radius = resources.getDimension(ResDimens.aitemplatelib_this_or_that_card_radius)

        binding.firstImageView.cornerRadius = radius
        binding.secondImageView.cornerRadius = radius

        val winningImageOrder = analysisModel.contextData?.winning_image_order
        val filePaths = analysisModel.filePaths

        // Only an order of exactly 2 keeps the paths in sequence. Any other value, including null,
        // swaps them, so path 0 goes to secondImageView. A missing path leaves its view untouched.
        if (winningImageOrder == 2) {
            val firstFilePath = filePaths.getOrNull(0)
            if (firstFilePath != null) {
                Glide.with(context)
                    .load(firstFilePath)
                    .into(binding.firstImageView)
            }

            val secondFilePath = filePaths.getOrNull(1)
            if (secondFilePath != null) {
                Glide.with(context)
                    .load(secondFilePath)
                    .into(binding.secondImageView)
            }
        } else {
            val firstFilePath = filePaths.getOrNull(0)
            if (firstFilePath != null) {
                Glide.with(context)
                    .load(firstFilePath)
                    .into(binding.secondImageView)
            }

            val secondFilePath = filePaths.getOrNull(1)
            if (secondFilePath != null) {
                Glide.with(context)
                    .load(secondFilePath)
                    .into(binding.firstImageView)
            }
        }

        binding.titleTextView.text = "This or That"
        binding.byTextView.text = "By #" + context.getString(SavedImageDirectory.app_name)

        // find takes the first image whose order differs from the winner's; with orders 1 and 2
        // and a winner of 2, this is the order-1 entry. If no entry matches, the left texts keep
        // their earlier values.
        val losingItem =
            analysisModel.contextData?.images?.find { it.order != winningImageOrder }
        if (losingItem != null) {
            binding.vibeLeftTextView.text = losingItem.overall_vibe ?: ""
            binding.descriptionLeftTextView.text = losingItem.description ?: ""
            binding.failedTextView.text = "Failed..."
        }

        // A null winning order matches no entry unless that entry's order is also null.
        val winningItem =
            analysisModel.contextData?.images?.find { it.order == winningImageOrder }
        if (winningItem != null) {
            binding.vibeRightTextView.text = winningItem.overall_vibe ?: ""
            binding.descriptionRightTextView.text = winningItem.description ?: ""
            binding.successTextView.text = "Success!"
        }
    }

    override val view: View
        get() = this
}
