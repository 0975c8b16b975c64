/*
 * Passes the result view's bitmap, read at click time, to the analysis-result fragment's view
 * model for saving.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import com.elvalia.aitemplate.presenter.analysisresult.view.AnalysisResultView

class SaveBitmapClickListener(
    private val fragment: AiTemplateLibAnalysisResultFragment,
    private val resultView: AnalysisResultView,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            analysisResultViewModel.saveBitmap(resultView.bitmap)
        }
    }
}
