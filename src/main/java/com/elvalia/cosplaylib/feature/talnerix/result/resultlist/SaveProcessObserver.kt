/*
 * Collects the view model's saveState and mirrors each save stage in the fragment's UI. Errors
 * hide the loading layout and show a dialog, and download progress updates the circular bar and
 * the percent text. Success may offer a rate dialog, then resets the progress UI. observe suspends
 * for as long as collection runs, so the caller has to run it inside a coroutine.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.reviewlib.InAppReview
import com.elvalia.reviewlib.ReviewRequestData
import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.dialogslib.rate.RateDialogHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SaveProcessObserver(
    private val fragment: ResultListFragment
) {

    suspend fun observe() {
        fragment.viewModel.saveState.collect { saveProcess ->

            when {
                saveProcess == SaveProcess.InternetError -> {
                    fragment.binding?.loadingLayout?.hideView()
                    fragment.showOfflineDialog()
                }

                saveProcess == SaveProcess.Failed -> {
                    fragment.binding?.loadingLayout?.hideView()
                    fragment.showUploadSaveAllFailed()
                }

                saveProcess is SaveProcess.ProcessDownload -> {
                    fragment.binding?.loadingLayout?.showView()
                    // The same count drives both views, so a count of 40 gives bar progress 40 and
                    // the text "40 %".
                    fragment.binding?.circleProgressBar?.setProgress(saveProcess.count)
                    fragment.binding?.textPercent?.text = "${saveProcess.count} %"
                }

                saveProcess == SaveProcess.Success -> {
                    // The rate prompt is considered only while the root layout is bound, and any
                    // exception from the eligibility check or requireActivity is swallowed.
                    if (fragment.binding?.rootLayout != null) {
                        try {
                            if (RateDialogHelper.isEligibleForRateDialog(fragment.requireActivity().applicationContext)) {
                                fragment.lifecycleScope.launch {
                                    // The rate dialog waits 500 ms after success before it is
                                    // shown.
                                    delay(500)

                                    RateDialogHelper.showRateDialog(
                                        fragment.requireActivity().applicationContext,
                                        fragment.childFragmentManager
                                    ) {
                                        try {
                                            // The in-app review request runs as the rate dialog's
                                            // callback, and a failure there is ignored.
                                            fragment.activity?.let { InAppReview(it).requestReview(ReviewRequestData(0L, false)) }
                                        } catch (_: Exception) {
                                        }
                                    }
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }

                    fragment.binding?.loadingLayout?.hideView()
                    fragment.binding?.circleProgressBar?.progress = 0
                    fragment.binding?.textPercent?.text = "0 %"

                    // Setting the state back to null, which matches no branch, stops a later
                    // collector from receiving Success again, since the state flow keeps its last
                    // value.
                    fragment.viewModel.saveState.value = null
                }
            }
        }
    }
}
