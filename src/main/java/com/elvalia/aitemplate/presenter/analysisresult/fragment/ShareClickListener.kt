/*
 * On click, hands the result view's bitmap, read at that moment, to the analysis-result fragment's
 * view model for sharing.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareExternalApp
import com.elvalia.aitemplate.presenter.analysisresult.view.AnalysisResultView

class ShareClickListener(
    private val fragment: AiTemplateLibAnalysisResultFragment,
    private val resultView: AnalysisResultView,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            analysisResultViewModel.onShare(
                rawBitmap = resultView.bitmap,
                superAppShareExternalApp = AiTemplateLibShareExternalApp.Other,
            )
        }
    }
}
