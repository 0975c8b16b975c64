/*
 * A no-argument function, given to the rate dialog as its dismiss handler, that asks the review
 * library for an in-app review from the fragment's host activity. It does nothing when the
 * fragment has no activity and discards any exception.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.reviewlib.InAppReview
import com.elvalia.reviewlib.ReviewRequestData

internal class RateDialogCallback constructor(
    private val fragment: ResultDetailFragmentAll,
) : () -> Unit {
    override fun invoke() {
        try {
            val activity = fragment.activity
            if (activity != null) {
                InAppReview(activity).requestReview(ReviewRequestData(0L, false))
            }
        } catch (e: Exception) {
        }
    }
}
