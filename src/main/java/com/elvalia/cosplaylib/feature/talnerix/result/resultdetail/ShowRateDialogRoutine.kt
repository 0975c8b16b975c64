/*
 * Waits 500 milliseconds, then shows the rate dialog through the fragment's child fragment
 * manager. RateDialogCallback handles the dismissal by requesting an in-app review.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.dialogslib.rate.RateDialogHelper
import kotlinx.coroutines.delay

internal class ShowRateDialogRoutine constructor(
    private val fragment: ResultDetailFragmentAll,
) {
    suspend fun run() {
        delay(500)

        RateDialogHelper.showRateDialog(
            fragment.requireActivity().applicationContext,
            fragment.childFragmentManager,
            onDismiss = RateDialogCallback(fragment),
        )
    }
}
