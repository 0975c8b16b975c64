package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.view.View
import com.elvalia.cosplaylib.uimodule.extensions.gone
import app.ui.loading.LoadingDialog

// Type 0 cancels the running download on the result list; any other type confirms the loading dialog.
class ResultListClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // When type is 0, target must be a ResultListFragment, or this cast throws
                // ClassCastException.
                val fragment = target as ResultListFragment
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
                val dialog = target as LoadingDialog
                // The button is disabled before the positive callback runs, so it cannot fire a
                // second time while the dialog closes.
                dialog.viewBinding.btn1.isEnabled = false
                dialog.positiveClickListener?.invoke()
                dialog.dismissDialog()
            }
        }
    }
}
