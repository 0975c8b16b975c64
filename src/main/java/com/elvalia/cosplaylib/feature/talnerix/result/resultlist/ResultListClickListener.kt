package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.gone
import app.ui.loading.LoadingDialog

// Type 0 cancels the running download on the result list; any other type confirms the loading dialog.
class ResultListClickListener(
    private val id: Any,
    private val id2: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id2) {
            0 -> {
                // When id2 is 0, id must be a ResultListFragment, or this cast throws
                // ClassCastException.
                val fragment = id as ResultListFragment
                val binding = fragment.binding
                binding?.apply {
                    loadingLayout?.gone()
                }
                binding?.circleProgressBar?.progress = 0
                binding?.textPercent?.text = "0 %"
                // Download progress and save state are reset before the job is cancelled.
                fragment.viewModel.downloadedCount = 0
                fragment.viewModel.saveState.value = null
                fragment.viewModel.isDownloadErrorShown = true
                fragment.viewModel.downloadJob?.cancel(null)
            }
            else -> {
                val dialog = id as LoadingDialog
                // The button is disabled before the positive callback runs, so it cannot fire a
                // second time while the dialog closes.
                dialog.viewBinding.btn1.isEnabled = false
                dialog.positiveClickListener?.invoke()
                dialog.dismissDialog()
            }
        }
    }
}
