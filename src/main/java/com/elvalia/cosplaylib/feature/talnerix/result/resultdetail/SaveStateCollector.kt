/*
 * Maps each value of the save progress stream to loading UI on the fragment. A value of 0 shows
 * loading. A value of 1 shows the saved message and may offer a rate dialog. A value of -1 shows
 * an upload error. Any other value, null included, clears loading.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.R
import com.elvalia.dialogslib.rate.RateDialogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SaveStateCollector constructor(
    private val fragment: ResultDetailFragmentAll,
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        handleState(value)
    }

    private fun handleState(state: Int?) {
        when (state) {
            0 -> fragment.updateLoadingState(null, true)
            1 -> {
                fragment.updateLoadingState(
                    fragment.getString(R.string.cosplaylib_saved_to_photos),
                    false,
                )
                // Resetting to null sends the stream back to the idle case that the else branch
                // handles.
                fragment.viewModel.fourKProgress.value = null

                val currentBinding = fragment.binding
                // The rate dialog is considered only while the binding and its root layout exist;
                // errors from the eligibility check are caught and ignored.
                if (currentBinding != null && currentBinding.rootLayout != null) {
                    try {
                        val context = fragment.requireActivity().applicationContext
                        if (RateDialogHelper.isEligibleForRateDialog(context)) {
                            // The dialog is launched in its own coroutine, so emit returns at once
                            // while ShowRateDialogRoutine waits before showing it.
                            fragment.lifecycleScope.launch {
                                ShowRateDialogRoutine(fragment).run()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            -1 -> {
                fragment.showUploadFailedError()
                fragment.updateLoadingState(null, null)
                fragment.viewModel.fourKProgress.value = null
            }
            else -> fragment.updateLoadingState(null, null)
        }
    }
}
